/*
 * Draws one sprite from the splash region, centred at 400,240 on the 800x480 camera, and removes
 * it from the scene before freeing it.
 */
package it.welnozo.ninja.run.tsukai;

import org.andengine.entity.sprite.Sprite;

import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

/**
 * The splash image, shown while the game starts.
 */
public class SplashScene extends BaseScene
{
	private Sprite splash;

	@Override
	public void createScene()
	{
		splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
		splash.detachSelf();
		splash.dispose();
	}
}
