package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's ITiledTextureRegion: a region whose size is one tile's. */
public interface ITiledTextureRegion extends ITextureRegion {
}
