package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureManager: no renderer, so there is no hardware to manage. */
public class TextureManager {
}
