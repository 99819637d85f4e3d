package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Stand-in for AndEngine's ScaleMenuItemDecorator: holds the item at its centre and scales it to
 * the selected or unselected scale.
 */
public class ScaleMenuItemDecorator extends Entity implements IMenuItem {

	private final IMenuItem mMenuItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		// A wrapper entity holds the item and is scaled; AndEngine's decorator forwards calls to
		// the item and scales the item itself.
		super(0, 0, ((Entity) pMenuItem).getWidth(), ((Entity) pMenuItem).getHeight());
		mMenuItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		attachChild((Entity) pMenuItem);
		pMenuItem.setPosition(mWidth / 2, mHeight / 2);
		setScale(pUnselectedScale);
	}

	public int getID() {
		return mMenuItem.getID();
	}

	public void onSelected() {
		setScale(mSelectedScale);
	}

	public void onUnselected() {
		setScale(mUnselectedScale);
	}
}
