package org.andengine.engine.camera;

/** Stand-in for AndEngine's BoundCamera: with bounds enabled, the shown rectangle stays inside them. */
public class BoundCamera extends Camera {

	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		if (mBoundsEnabled) {
			// For bounds narrower than the view this gives their minimum edge, whereas AndEngine
			// centres the view on them.
			mCenterX = Math.max(mBoundsXMin + mWidth / 2, Math.min(mBoundsXMax - mWidth / 2, mCenterX));
			mCenterY = Math.max(mBoundsYMin + mHeight / 2, Math.min(mBoundsYMax - mHeight / 2, mCenterY));
		}
	}
}
