package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Stand-in for AndEngine's Entity (GLES2-AnchorCenter): a node placed by its offset centre, sized,
 * scaled around its anchor, with children and update handlers. Drawing only tells the GLState
 * stand-in what the frame shows.
 */
public class Entity implements IEntity {

	private float mX, mY;
	protected float mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1;
	private float mOffsetCenterX = 0.5f, mOffsetCenterY = 0.5f, mScaleCenterX = 0.5f, mScaleCenterY = 0.5f;
	private boolean mVisible = true, mIgnoreUpdate;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		mScaleX = pScaleX;
	}

	/** The point of the entity that its position names, and that it scales around. */
	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		setOffsetCenter(pAnchorCenterX, pAnchorCenterY);
		mScaleCenterX = pAnchorCenterX;
		mScaleCenterY = pAnchorCenterY;
	}

	public void setOffsetCenter(final float pOffsetCenterX, final float pOffsetCenterY) {
		mOffsetCenterX = pOffsetCenterX;
		mOffsetCenterY = pOffsetCenterY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	/** No renderer: there is nothing to tint. */
	public void setColor(final Color pColor) {
	}

	/** No renderer: nothing is drawn, so nothing is culled. */
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	/** No renderer: there are no buffers to free. */
	public void dispose() {
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void attachChild(final IEntity pEntity) {
		// This cast fails for any IEntity that is not an Entity. A child that already has a parent
		// is not refused, unlike AndEngine, which throws; the old parent keeps it and it is
		// updated and drawn twice.
		final Entity child = (Entity) pEntity;
		child.mParent = this;
		mChildren.add(child);
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public void detachSelf() {
		if (mParent != null) {
			mParent.mChildren.remove(this);
			mParent = null;
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Handlers and children may be added or removed by the updates they receive. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (mVisible) {
			preDraw(pGLState, pCamera);
			draw(pGLState, pCamera);
			for (final Entity child : mChildren) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	/** A point of this entity (0..width, 0..height) in the coordinates of its topmost parent. */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float x = mX + (mScaleCenterX - mOffsetCenterX) * mWidth + mScaleX * (pX - mScaleCenterX * mWidth);
		final float y = mY + (mScaleCenterY - mOffsetCenterY) * mHeight + mScaleY * (pY - mScaleCenterY * mHeight);
		return mParent == null ? new float[] { x, y } : mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return new float[] {
				(p[0] - mX - (mScaleCenterX - mOffsetCenterX) * mWidth) / mScaleX + mScaleCenterX * mWidth,
				(p[1] - mY - (mScaleCenterY - mOffsetCenterY) * mHeight) / mScaleY + mScaleCenterY * mHeight };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	/** Called for a touch area that a touch lies in, with the touch in its own coordinates. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
