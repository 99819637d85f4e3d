package org.andengine.util.adt.align;

/** Stand-in for AndEngine's HorizontalAlign (AndEngine is served by no registry). */
public enum HorizontalAlign {
	/**
	 * Only LEFT here; AndEngine's enum also has CENTER and RIGHT.
	 */
	LEFT
}
