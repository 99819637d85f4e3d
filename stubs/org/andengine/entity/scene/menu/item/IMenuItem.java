package org.andengine.entity.scene.menu.item;

/** Stand-in for AndEngine's IMenuItem (AndEngine is served by no registry). */
public interface IMenuItem {

	int getID();

	void setPosition(float pX, float pY);

	void setVisible(boolean pVisible);

	void onSelected();

	void onUnselected();
}
