package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: no renderer filters, so an option is only a name. */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
