/*
 * Loads and releases the game's AndEngine textures, font, music and sounds from assets. Each
 * result goes into a public field that other classes read through the one shared instance.
 * prepareManager must run first, because every loader reaches the texture, font, music and sound
 * managers through the stored activity. Each graphics loader sets the factory's static asset base
 * path, creates regions on a new atlas, then builds and uploads it. The separate load and unload
 * texture methods only re-upload or release an atlas that its loader already created. Failures are
 * logged and not rethrown, so the affected fields can stay null or unloaded.
 */
package it.welnozo.ninja.run.tsukai;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {

	/**
	 * Created eagerly, so every caller of getInstance shares one set of engine references and
	 * loaded resources.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	private BuildableBitmapTextureAtlas levelMenuTextureAtlas;
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	public BuildableBitmapTextureAtlas backgroundTextureAtlas;
	public BuildableBitmapTextureAtlas gameTextureAtlas;
	private BuildableBitmapTextureAtlas optionsMenuTextureAtlas;
	private BitmapTextureAtlas splashTextureAtlas;
	public VertexBufferObjectManager vbom;
	public BoundCamera camera;
	public Engine engine;
	public GameActivity activity;
	public Font font;
	/**
	 * These region fields stay null until the matching loader runs, and scenes read them directly.
	 */
	public ITextureRegion platform1_region, coin_region, castle_region, goal_region;
	public ITextureRegion play_region, musicOn_region, musicOff_region,trophy_region, ach_region,
	signIn_region, signOut_region, options_region, menu_background_region, rightArrow_region, leftArrow_region, 
	levelMenu_background_region, lock_region;
	public ITextureRegion platform2_region;
	public ITextureRegion platform3_region, jump_region;
	public ITextureRegion platform4_region;
	public ITiledTextureRegion player_region;
	public ITextureRegion ghost_region, slide_region, pause_region, splash_region, resume_region, complete_window_region;
	public ITiledTextureRegion complete_stars_region;
	public ITiledTextureRegion samurai_region;
	public ITiledTextureRegion dragon_region;
	public ITextureRegion ghost4_region;
	public ITextureRegion ParallaxLayerBackTextureRegion;
	public ITextureRegion ParallaxLayerMidTextureRegion;
	public ITextureRegion ParallaxLayerFrontTextureRegion;
	public ITextureRegion optionsMenu_background_region;
	
	public Music music_loop;
	public Sound jumpSound;
	public Sound screamSound;
	public Sound kickSound;
	public Sound bonusSound;
	public Sound dragonSound;
	
	public void loadSplashScreen() {
		// The asset base path is static state on the factory and prefixes every later
		// createFromAsset call, which is why each loader sets its own folder first.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain atlas rather than a buildable one, so the splash image is placed explicitly at
		// 0,0 and needs no build step before load.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, 
				"splash.png", 0, 0);
		splashTextureAtlas.load();
	}
	
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		// Clearing the field means later reads see null rather than a region whose texture has
		// been released.
		splash_region = null;
	}
	
	public void loadMenuResources(){
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}
	
	public void loadGameResources() {
		// A graphics IOException is only printed, so fonts and audio still load after a graphics
		// failure.
		try {
			loadGameGraphics();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		loadGameFonts();
		loadGameAudio();
	}
	
	public void loadLevelMenuResources(){
		loadLevelMenuGraphics();
		loadLevelMenuFonts();
		loadLevelMenuAudio();
	}
	
	public void loadOptionMenuGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// A buildable atlas takes regions without coordinates; build then packs them into the
		// 1024x1024 space.
		optionsMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		optionsMenu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsMenuTextureAtlas, 
				activity, "menuOptions_background.png");
		try {
			// The builder arguments are border spacing 0, source spacing 1 and padding 0, leaving
			// one pixel between packed images. If the images do not fit, build throws, load is
			// skipped and the atlas stays unloaded.
			this.optionsMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.optionsMenuTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * This and loadOptionsMenuTextures only work after loadOptionMenuGraphics has created the
	 * atlas. They release and re-upload it without reading the asset again.
	 */
	public void unloadOptionsMenuTextures() {
		optionsMenuTextureAtlas.unload();
	}
	
	public void loadOptionsMenuTextures() {
		optionsMenuTextureAtlas.load();
	}
	
	private void loadLevelMenuAudio() {
	}

	private void loadLevelMenuFonts() {
	}

	private void loadLevelMenuGraphics(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// A new atlas is created on every call, so calling this twice replaces the field's
		// reference to the earlier atlas.
		levelMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		levelMenu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelMenuTextureAtlas, 
				activity, "menuLevel_background.png");
		rightArrow_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelMenuTextureAtlas, activity, "right.png");
		leftArrow_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelMenuTextureAtlas, activity, "left.png");
		lock_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelMenuTextureAtlas, activity, "lock.png");
		try {
			this.levelMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.levelMenuTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
				
	}
	
	private void loadMenuGraphics(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, 
				activity, "menu_background.png");
		play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play.png");
		options_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "options.png");
		musicOn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "musicOn.png");
		musicOff_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "musicOff.png");
		trophy_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "trophy.png");
		signIn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "signIn.png");
		signOut_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "signOut.png");
		ach_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "ach.png");
		try {
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.menuTextureAtlas.load();
		} catch(ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
			// The error goes to both the engine debug log and the Android log, and the menu atlas
			// is left unloaded.
			Log.e("menu", "Menutexture catch!!");
		}
		
	}
	
	/**
	 * Requires loadLevelMenuResources to have run, since the atlas is created there.
	 */
	public void unloadLevelMenuTextures() {
		levelMenuTextureAtlas.unload();
	}
	
	public void loadLevelMenuTextures() {
		levelMenuTextureAtlas.load();
	}
	
	private void loadMenuAudio() {
		try {
			// The full "mfx/" path is given because no base path is set for MusicFactory here. On
			// failure music_loop keeps its previous value.
			music_loop = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "mfx/music_loop.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	private void loadGameGraphics() throws IOException{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		platform1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "platform1.png");
		coin_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "coin.png");
		castle_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "castle.png");
		slide_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "slide_b.png");
		jump_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "jump_b.png");
		pause_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "pause.png");
		ghost_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "ghost.png");
		// Tiled regions split the image into columns by rows: samurai.png gives 6 frames in one
		// row, dragon5.png 3 frames in one column, and player.png 4x5 = 20 frames.
		samurai_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "samurai.png", 
				6, 1);
		dragon_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "dragon5.png", 
				1, 3);
		player_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "player.png", 4, 5);
		// The parallax layers, completion window and stars go in a second 1024x1024 atlas, which
		// gives them their own space apart from the game sprites.
		backgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		ParallaxLayerBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, 
				"parallax_background_layer_back.png");
		ParallaxLayerMidTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, 
				"parallax_background_layer_mid.png");
		ParallaxLayerFrontTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, 
				"parallax_background_layer_front.png");
		complete_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "levelCompleteWindow.png");
		complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(backgroundTextureAtlas, activity, "star.png", 2, 1);
		try {
			// The game atlas is built and loaded before the background atlas. If its build throws,
			// the background atlas is neither built nor loaded.
			this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameTextureAtlas.load();
			this.backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.backgroundTextureAtlas.load();
		} catch(ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	private void loadGameFonts(){
		
	}
	
	private void loadGameAudio() {
		try {
			// These paths already include the folder. If one file fails, the sounds after it in
			// this list are not created.
			this.jumpSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/jump.ogg");
			this.screamSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/scream.ogg");
			this.kickSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/slidekick.ogg");
			this.bonusSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/bonuscube.ogg");
			this.dragonSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "sfx/dragon.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public void unloadGameTextures(){
		// Both game atlases are released, but the atlas objects themselves are kept. The region
		// fields are cleared so scenes cannot pick up regions from released textures.
		gameTextureAtlas.unload();
		backgroundTextureAtlas.unload();
		platform1_region = null;
		platform2_region = null;
		platform3_region = null;
		platform4_region = null;
		coin_region = null;
		castle_region = null;
		player_region = null;
		ghost_region = null;
		samurai_region = null;
		dragon_region = null;
		ghost4_region = null;
		slide_region = null;
		jump_region = null;
		pause_region = null;
		resume_region = null;
		complete_window_region = null;
		complete_stars_region = null;
		goal_region = null;
	}

	private void loadMenuFonts() {
		// FontFactory has its own static base path, separate from the texture region factory.
		FontFactory.setAssetBasePath("font/");
		// A 256x256 texture with premultiplied alpha holds the font's glyphs. The font is size 40,
		// antialiased, red fill with a 1-pixel red stroke; load uploads it.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), 
					"font.ttf", 40, true, Color.RED, 1, Color.RED);
		this.font.load();
	}
	
	public void unloadMenuTextures(){
		menuTextureAtlas.unload();
	}
	
	/**
	 * Reloads the atlas that loadMenuGraphics created; before that call the field is null.
	 */
	public void loadMenuTextures() {
		menuTextureAtlas.load();
	}
	
	/**
	 * Static setter that fills the singleton's engine references. It must precede every load
	 * method, since they all dereference activity.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public Context getGamecontext() {
		// Returns the activity's base context rather than the activity itself.
		return activity.getBaseContext();
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
