package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's texture regions: an asset image in an atlas, split into columns by
 * rows of tiles (one tile for a plain region). It names its image.
 */
public class TextureRegion implements ITiledTextureRegion, IBitmapTextureAtlasSource {

	private final ITexture mTexture;
	private final String mAssetPath;
	private final int mTextureWidth, mTextureHeight, mTileColumns, mTileRows;

	public TextureRegion(final ITexture pTexture, final String pAssetPath, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		mTexture = pTexture;
		mAssetPath = pAssetPath;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public float getWidth() {
		return mTextureWidth / mTileColumns;
	}

	public float getHeight() {
		return mTextureHeight / mTileRows;
	}

	public int getTextureWidth() {
		return mTextureWidth;
	}

	public int getTextureHeight() {
		return mTextureHeight;
	}

	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
