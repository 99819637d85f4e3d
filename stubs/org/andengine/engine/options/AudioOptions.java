package org.andengine.engine.options;

/** Stand-in for AndEngine's AudioOptions: there is no audio device to switch on. */
public class AudioOptions {

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
