package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

/** Stand-in for AndEngine's Camera: the shown rectangle by its centre, the HUD and a chased entity. */
public class Camera {

	protected float mCenterX, mCenterY;
	protected final float mWidth, mHeight;
	private HUD mHUD;
	private Entity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getXMin() {
		return mCenterX - mWidth / 2;
	}

	public float getYMin() {
		return mCenterY - mHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	public void setChaseEntity(final Entity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		if (mChaseEntity != null) {
			// This stub follows the chased entity's own position, whereas AndEngine uses its
			// centre in scene coordinates.
			setCenter(mChaseEntity.getX(), mChaseEntity.getY());
		}
	}
}
