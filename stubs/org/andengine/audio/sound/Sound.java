package org.andengine.audio.sound;

import org.andengine.util.debug.Debug;

/** Stand-in for AndEngine's Sound. The speaker is a device and is not stood in: playing logs the sound. */
public class Sound {

	private final String mAssetPath;

	public Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		Debug.d("Sound play " + mAssetPath);
	}
}
