package org.andengine.opengl.font;

/** Stand-in for AndEngine's FontManager: no renderer, so there are no glyph textures to manage. */
public class FontManager {
}
