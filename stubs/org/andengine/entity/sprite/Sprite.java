package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Sprite: sized from its region; drawing names the region's image and
 * the sprite's centre, while the region's texture is loaded.
 */
public class Sprite extends Entity {

	private final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		mTextureRegion = pTextureRegion;
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		if (mTextureRegion.getTexture().isLoadedToHardware()) {
			final float[] center = convertLocalCoordinatesToSceneCoordinates(mWidth / 2, mHeight / 2);
			pGLState.draw(mTextureRegion + getTileSuffix() + " " + Math.round(center[0]) + "," + Math.round(center[1]));
		}
	}

	protected String getTileSuffix() {
		return "";
	}
}
