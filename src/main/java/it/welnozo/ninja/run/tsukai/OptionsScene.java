/*
 * An options screen with two text items: a sound toggle and a credits entry. The sound label is
 * chosen from LevelManager.isSoundOn when the menu is built. Toggling therefore disposes the menu,
 * flips the setting and builds the menu again so the label matches. The back key returns to the
 * main menu through SceneManager.
 */
package it.welnozo.ninja.run.tsukai;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

public class OptionsScene extends BaseScene implements IOnMenuItemClickListener
{
	private MenuScene optionsChildScene;
	private final int SOUND = 2;
	private final int CREDITS = 3;

	@Override
	public void createScene()
	{
		createBackground();
		createMenuChildScene();
	}

	private void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.optionsMenu_background_region, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}

	private void createMenuChildScene()
	{
		optionsChildScene = new MenuScene(camera);
		optionsChildScene.setPosition(400, 240);

		String sound;

		// The label text fixes the wording and spacing of the sound state shown on screen, and
		// only a rebuild changes it.
		if (LevelManager.isSoundOn())
		{
			sound = "Sound              ON";
		} else
		{
			sound = "Sound              OFF";
		}

		final IMenuItem soundBox = new ScaleMenuItemDecorator(new TextMenuItem(SOUND,
				resourcesManager.font, sound, vbom), 1.75f, 1.7f);
		final IMenuItem credits = new ScaleMenuItemDecorator(new TextMenuItem(CREDITS,
				resourcesManager.font, "Credits", vbom), 1.75f, 1.7f);

		optionsChildScene.addMenuItem(soundBox);
		optionsChildScene.addMenuItem(credits);

		optionsChildScene.buildAnimations();
		optionsChildScene.setBackgroundEnabled(false);

		// Both offsets are measured from the menu centre at (400, 240), which puts the items left
		// of and below the centre.
		soundBox.setPosition(-150, -50);
		credits.setPosition(-295, -120);

		optionsChildScene.setOnMenuItemClickListener(this);
		setChildScene(optionsChildScene);
	}

	private void disposeChildScene()
	{
		optionsChildScene.detachChildren();
		optionsChildScene.detachSelf();
		optionsChildScene.dispose();
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_OPTIONS;
	}

	@Override
	public void disposeScene()
	{

	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
			final float pMenuItemLocalX, final float pMenuItemLocalY)
	{
		switch (pMenuItem.getID())
		{
		case SOUND:
			// The order matters: the setting is flipped after the old menu is disposed and before
			// the new one is built, so the new label reads the new value.
			disposeChildScene();
			LevelManager.setSound(!LevelManager.isSoundOn());
			createMenuChildScene();
			return true;
		case CREDITS:
			// the click is consumed, nothing is shown
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onBackKeyPressed()
	{
		SceneManager.getInstance().loadMenuSceneFromOptionsScene(engine);
	}
}
