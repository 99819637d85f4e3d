package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITexture (AndEngine is served by no registry). */
public interface ITexture {

	boolean isLoadedToHardware();
}
