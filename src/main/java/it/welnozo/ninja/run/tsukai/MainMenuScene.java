/*
 * Builds the main menu. It starts music if the setting allows it, draws the background, builds a
 * menu of sprite buttons, hides ads and hands the activity to AppRater on the UI thread. Which
 * buttons are visible depends on GameActivity.GCONNECTED when the menu is built. The music icon
 * also depends on the music setting at that moment. For these reasons the music, sign-in and
 * sign-out clicks dispose the menu and rebuild it after changing that state. The other clicks move
 * to the level menu, the game scene or the Google Play Games leaderboard and achievements screens.
 */
package it.welnozo.ninja.run.tsukai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.games.Games;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

public class MainMenuScene extends BaseScene implements IOnMenuItemClickListener
{
	private MenuScene menuChildScene;
	/**
	 * These are distinct item IDs that onMenuItemClicked switches on.
	 */
	private final int MENU_PLAY = 100;
	private final int MENU_CONTINUE = 200;
	private final int MUSIC = 300;
	private final int RECORDS = 500;
	private final int SIGNIN = 700;
	private final int SIGNOUT = 600;
	private final int ACH = 800;

	@Override
	public void createScene()
	{
		if (LevelManager.isMusicOn())
		{
			SFXManager.playMusic();
		}
		createBackground();
		createMenuChildScene();
		ResourcesManager.getInstance().activity.hideAds();
		// AppRater.app_launched is posted to the Android UI thread instead of running on the
		// thread that called createScene.
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable(){
			public void run() {
				AppRater.app_launched(ResourcesManager.getInstance().activity);
			}
		});
		
	}

	@Override
	public void onBackKeyPressed()
	{

		// This asks for confirmation on back. "Yes" calls the activity's onDestroy directly, and
		// "No" only dismisses the dialog.
		new AlertDialog.Builder(resourcesManager.activity).setTitle("Exit")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						resourcesManager.activity.onDestroy();
					}

				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene()
	{

	}

	private void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom)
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
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(400, 240);

		ITextureRegion music;

		// The icon reflects the music setting at build time, which is why toggling music rebuilds
		// the whole menu.
		if (LevelManager.isMusicOn())
			music = resourcesManager.musicOn_region;
		else
			music = resourcesManager.musicOff_region;

		final IMenuItem newMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY,
				resourcesManager.play_region, vbom), 1.2f, 1);
		final IMenuItem continueMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				MENU_CONTINUE, resourcesManager.options_region, vbom), 1.2f, 1);
		final IMenuItem musicOn = new ScaleMenuItemDecorator(new SpriteMenuItem(MUSIC, music, vbom),
				1.2f, 1);
		final IMenuItem recordsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(RECORDS,
				resourcesManager.trophy_region, vbom), 1.2f, 1);
		final IMenuItem signInMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(SIGNIN,
				resourcesManager.signIn_region, vbom), 1.2f, 1);
		final IMenuItem signOutMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(SIGNOUT,
				resourcesManager.signOut_region, vbom), 1.2f, 1);

		final IMenuItem achMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(ACH,
				resourcesManager.ach_region, vbom), 1.2f, 1);

		menuChildScene.addMenuItem(newMenuItem);
		menuChildScene.addMenuItem(continueMenuItem);
		menuChildScene.addMenuItem(musicOn);
		menuChildScene.addMenuItem(recordsMenuItem);
		menuChildScene.addMenuItem(signInMenuItem);
		menuChildScene.addMenuItem(signOutMenuItem);
		menuChildScene.addMenuItem(achMenuItem);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);

		// The positions are offsets from the menu centre at (400, 240). Sign-in shares its row
		// with continue, and sign-out shares the bottom row with records and achievements.
		newMenuItem.setPosition(185, 90);
		continueMenuItem.setPosition(320, -40);
		musicOn.setPosition(320, 90);
		recordsMenuItem.setPosition(205, -170);
		achMenuItem.setPosition(90, -170);
		signInMenuItem.setPosition(185, -40);
		signOutMenuItem.setPosition(320, -170);

		// Records, sign-out and achievements start hidden. When GCONNECTED is set they are shown
		// and sign-in is hidden, so exactly one of sign-in and sign-out is visible.
		recordsMenuItem.setVisible(false);
		signOutMenuItem.setVisible(false);
		achMenuItem.setVisible(false);

		if (GameActivity.GCONNECTED)
		{
			recordsMenuItem.setVisible(true);
			signOutMenuItem.setVisible(true);
			achMenuItem.setVisible(true);
			signInMenuItem.setVisible(false);
		}

		menuChildScene.setOnMenuItemClickListener(this);
		setChildScene(menuChildScene);
	}

	private void disposeChildScene()
	{
		menuChildScene.detachChildren();
		menuChildScene.detachSelf();
		menuChildScene.dispose();
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
			final float pMenuItemLocalX, final float pMenuItemLocalY)
	{
		switch (pMenuItem.getID())
		{
		case MENU_PLAY:
			resourcesManager.activity.loadLevelMenu();
			return true;
		case MENU_CONTINUE:
			// The continue level is set before the game scene loads.
			LevelManager.setContinueLevel();
			SceneManager.getInstance().loadGameScene(engine);
			return true;
		case MUSIC:
			// This disposes the menu, flips the stored music flag and calls playMusic, then
			// rebuilds the menu so the button shows the new icon.
			disposeChildScene();
			LevelManager.setMusic(!LevelManager.isMusicOn());
			SFXManager.playMusic();
			createMenuChildScene();
			return true;
		case RECORDS:
			// Opens the Play Games leaderboard screen through the activity's Google API client,
			// using request code 9999.
			ResourcesManager.getInstance().activity
					.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									ResourcesManager.getInstance().activity.getApiGoogleClient(),
									"YOUR_LEADERBOARD_ID"), 9999);
			return true;
		case ACH:
			// Opens the achievements screen with the same request code, 9999.
			ResourcesManager.getInstance().activity
					.startActivityForResult(Games.Achievements.getAchievementsIntent(ResourcesManager.getInstance().activity.getApiGoogleClient()),
							9999);
			return true;
		case SIGNOUT:
			Log.e("signout", "signout");
			ResourcesManager.getInstance().activity.signOutFromGoogle();
			// GCONNECTED is cleared before the rebuild, so the new menu hides the Play Games
			// buttons and shows sign-in again.
			GameActivity.GCONNECTED = false;
			disposeChildScene();
			createMenuChildScene();
			return true;
		case SIGNIN:
			Log.e("signin", "signin");
			// This branch does not change GCONNECTED, so the rebuilt menu shows whatever value it
			// holds at that moment.
			ResourcesManager.getInstance().activity.signInToGoogle();
			disposeChildScene();
			createMenuChildScene();
			return true;
		default:
			return false;
		}
	}
}
