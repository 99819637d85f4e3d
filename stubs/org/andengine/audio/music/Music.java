package org.andengine.audio.music;

import org.andengine.util.debug.Debug;

/**
 * Stand-in for AndEngine's Music. The speaker is a device and is not stood in: the music keeps
 * whether it plays and logs what it plays and pauses.
 */
public class Music {

	private final String mAssetPath;
	private boolean mPlaying;

	public Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlaying = true;
		Debug.d("Music play " + mAssetPath);
	}

	public void pause() {
		mPlaying = false;
		Debug.d("Music pause " + mAssetPath);
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** No speaker: nothing ends, so there is nothing to loop. */
	public void setLooping(final boolean pLooping) {
	}

	/** No speaker: there is no volume to set. */
	public void setVolume(final float pVolume) {
	}
}
