package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState, without OpenGL: a frame drawn through it is the list of what
 * the frame shows, one line each.
 */
public class GLState {

	private final StringBuilder mFrame = new StringBuilder();

	public void enableDither() {
	}

	public void draw(final String pWhat) {
		mFrame.append(pWhat).append('\n');
	}

	@Override
	public String toString() {
		return mFrame.toString();
	}
}
