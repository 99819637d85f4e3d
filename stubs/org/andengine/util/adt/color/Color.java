package org.andengine.util.adt.color;

/** Stand-in for AndEngine's Color: no renderer tints, so a colour is only a name. */
public class Color {

	public static final Color BLACK = new Color();

	private Color() {
	}
}
