package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: the current tile follows the frame durations with the
 * time the sprite is updated; a non-looping animation stays on its last frame.
 */
public class AnimatedSprite extends Sprite {

	private long[] mFrameDurations;
	private int mFirstTileIndex, mCurrentTileIndex;
	private boolean mLoop;
	private float mAnimationMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations) {
		animate(pFrameDurations, 0, pFrameDurations.length - 1, true);
	}

	/**
	 * pLastTileIndex is ignored here: there is one frame per duration, counted from the first
	 * tile, where AndEngine takes its frames from the tile range.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mCurrentTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationMilliseconds = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mFrameDurations != null) {
			long total = 0;
			for (final long duration : mFrameDurations) {
				total += duration;
			}
			mAnimationMilliseconds += pSecondsElapsed * 1000;
			float time = mLoop ? mAnimationMilliseconds % total : Math.min(mAnimationMilliseconds, total - 1);
			int frame = 0;
			while (time >= mFrameDurations[frame]) {
				time -= mFrameDurations[frame++];
			}
			mCurrentTileIndex = mFirstTileIndex + frame;
		}
	}

	@Override
	protected String getTileSuffix() {
		return "#" + mCurrentTileIndex;
	}
}
