/*
 * A single shared instance keeps one field per scene plus the scene on screen. The activity calls
 * createSplashScene while the engine builds its first scene and createMenuScene when the splash
 * timer fires; the other methods run as the player moves between scenes. The main menu object is
 * built once and reused, while the level menu, options and game scenes are built anew on every
 * visit.
 */
package it.welnozo.ninja.run.tsukai;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity.OnCreateSceneCallback;

/**
 * Holds the current scene and switches between the scenes. Each switch unloads the textures of the
 * scene left and loads those of the next through ResourcesManager: a scene's resources are loaded
 * the first time, and only their textures are brought back after that.
 */
public class SceneManager
{
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene levelMenuScene;
	private BaseScene optionsScene;
	private BaseScene gameScene;
	/**
	 * The activity reads this to route the back and menu keys. setScene sets it on every switch
	 * except the splash, which reaches the engine through the callback instead.
	 */
	private BaseScene currentScene;

	public enum SceneType
	{
		SCENE_SPLASH, SCENE_MENU, SCENE_LEVEL, SCENE_OPTIONS,
	}

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}

	public BaseScene getCurrentScene()
	{
		return currentScene;
	}

	public SceneType getCurrentSceneType()
	{
		return currentScene.getSceneType();
	}

	private void setScene(Engine engine, BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
	}

	/**
	 * Starts a new game: the scenes of an earlier one are forgotten along with the textures that
	 * they had loaded.
	 */
	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		levelMenuScene = null;
		optionsScene = null;
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	public void createMenuScene(Engine engine)
	{
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		setScene(engine, menuScene);
		// The splash is disposed and unloaded only after the menu is on the engine, so the engine
		// never holds a disposed scene.
		splashScene.disposeScene();
		splashScene = null;
		ResourcesManager.getInstance().unloadSplashScreen();
	}

	public void loadLevelMenuScene(Engine engine)
	{
		ResourcesManager.getInstance().unloadMenuTextures();
		if (levelMenuScene == null)
			ResourcesManager.getInstance().loadLevelMenuResources();
		else
			ResourcesManager.getInstance().loadLevelMenuTextures();
		// A new object replaces the old one on every visit, so the field serves only as the mark
		// that the resources were loaded before.
		levelMenuScene = new LevelMenuScene();
		setScene(engine, levelMenuScene);
	}

	public void loadMenuSceneFromLevelScene(Engine engine)
	{
		ResourcesManager.getInstance().unloadLevelMenuTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(engine, menuScene);
	}

	public void loadOptionsScene(Engine engine)
	{
		ResourcesManager.getInstance().unloadMenuTextures();
		if (optionsScene == null)
			ResourcesManager.getInstance().loadOptionMenuGraphics();
		else
			ResourcesManager.getInstance().loadOptionsMenuTextures();
		optionsScene = new OptionsScene();
		setScene(engine, optionsScene);
	}

	public void loadMenuSceneFromOptionsScene(Engine engine)
	{
		ResourcesManager.getInstance().unloadOptionsMenuTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(engine, menuScene);
	}

	public void loadGameSceneFromLevelMenu(Engine engine)
	{
		ResourcesManager.getInstance().unloadLevelMenuTextures();
		loadGame(engine);
	}

	public void loadGameScene(Engine engine)
	{
		ResourcesManager.getInstance().unloadMenuTextures();
		loadGame(engine);
	}

	private void loadGame(Engine engine)
	{
		// Game resources get the full load on every start; unlike the menus, there is no
		// textures-only path.
		ResourcesManager.getInstance().loadGameResources();
		gameScene = new GameScene();
		setScene(engine, gameScene);
	}

	public void loadMenuScene(Engine engine)
	{
		// The old game scene is disposed before its textures go, and the kept menuScene returns
		// without being rebuilt.
		gameScene.disposeScene();
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(engine, menuScene);
	}

	public void repeatLevel(Engine engine)
	{
		// Game resources stay loaded here; only a fresh scene replaces the disposed one.
		gameScene.disposeScene();
		gameScene = new GameScene();
		setScene(engine, gameScene);
	}
}
