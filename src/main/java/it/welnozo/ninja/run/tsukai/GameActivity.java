package it.welnozo.ninja.run.tsukai;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import ads.Banner;
import ads.Interstitial;
import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

/**
 * The game's activity: makes the engine and its 800x480 camera, shows the splash and then the main
 * menu, and hands the keys to the current scene. It also holds the Play Games client and the ads.
 */
public class GameActivity extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks
{
	/**
	 * True while the Play Games client is connected; the main menu shows its Play Games items by it.
	 */
	public static boolean GCONNECTED = false;

	private BoundCamera camera;
	private GoogleApiClient apiClient;
	private Banner banner;

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// 800x480 sets the game coordinates that the scenes place their sprites in.
		camera = new BoundCamera(0, 0, 800, 480);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(800, 480), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A new client starts signed out, whatever an earlier activity of this process had.
		GCONNECTED = false;
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
		banner = new Banner(this);
		// The banner starts hidden; showAds and hideAds switch it later.
		banner.setVisibility(View.GONE);
		addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException
	{
		// This must come before onCreateScene, whose scenes read the engine, camera and buffer
		// manager from ResourcesManager.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException
	{
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException
	{
		// The splash shows for two seconds, then the main menu replaces it.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The timer is unregistered at once so the menu is built only once.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene(mEngine);
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is always consumed here. Each scene decides what it does, and the splash
			// ignores it.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		// The menu key opens the options from the main menu.
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& SceneManager.getInstance().getCurrentSceneType() == SceneType.SCENE_MENU)
		{
			SceneManager.getInstance().loadOptionsScene(mEngine);
			return true;
		}
		// Other keys, and the menu key outside the main menu, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The main menu's Play item: opens the level menu.
	 */
	public void loadLevelMenu()
	{
		SceneManager.getInstance().loadLevelMenuScene(mEngine);
	}

	public GoogleApiClient getApiGoogleClient()
	{
		return apiClient;
	}

	public void signInToGoogle()
	{
		// Connecting is skipped when the client is already connected.
		if (!apiClient.isConnected())
			apiClient.connect();
	}

	public void signOutFromGoogle()
	{
		apiClient.disconnect();
	}

	public void onConnected(Bundle connectionHint)
	{
		// The flag is only ever set true here; LevelManager and the menu read it.
		GCONNECTED = true;
	}

	public void showAds()
	{
		setBannerVisibility(View.VISIBLE);
	}

	public void hideAds()
	{
		setBannerVisibility(View.GONE);
	}

	private void setBannerVisibility(final int visibility)
	{
		// Views may only be changed on the UI thread, so this lets callers on the engine's thread
		// switch the banner.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				banner.setVisibility(visibility);
			}
		});
	}

	/**
	 * Loads an interstitial ad and shows it once it is loaded.
	 */
	public void prepareInterstitial()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Each call makes a new interstitial, and it is shown only from its load callback.
				final Interstitial interstitial = new Interstitial(GameActivity.this);
				interstitial.load(new Runnable()
				{
					public void run()
					{
						interstitial.show();
					}
				});
			}
		});
	}

	/**
	 * The exit dialog calls this to end the game: it finishes the activity, whose lifecycle then
	 * destroys it.
	 */
	@Override
	public void onDestroy()
	{
		if (!isFinishing())
		{
			finish();
			return;
		}
		super.onDestroy();
	}
}
