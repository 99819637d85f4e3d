package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's ParallaxBackground: each layer is shown shifted by the parallax value
 * times its factor, wrapped at its width (one copy of the layer, where AndEngine tiles it).
 */
public class ParallaxBackground {

	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	protected float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		for (final ParallaxEntity parallaxEntity : mParallaxEntities) {
			final Entity entity = parallaxEntity.mEntity;
			// This overwrites the layer's x position; AndEngine shifts only the drawing and leaves
			// the entity in place.
			entity.setPosition((mParallaxValue * parallaxEntity.mParallaxFactor) % entity.getWidth(), entity.getY());
			entity.onDraw(pGLState, pCamera);
		}
	}

	public static class ParallaxEntity {

		final float mParallaxFactor;
		final Entity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final Entity pEntity) {
			mParallaxFactor = pParallaxFactor;
			mEntity = pEntity;
		}
	}
}
