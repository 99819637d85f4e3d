/*
 * Runs one endless-runner level: it builds a parallax background, a score HUD with jump, slide and
 * pause buttons, and a Box2D world, then fills the world from the level asset with static
 * platforms, the player and kinematic enemies that slide left at constant speed. A repeating timer
 * awards points and slowly raises the time scale, and a second timer recycles an enemy that has
 * gone off the left edge back to the right, choosing its follow-up obstacles from the score and
 * the lastAction code. The contact listener turns player–enemy contacts into damage, or into a
 * kick when the player slides into the samurai, and lets enemies pass through the player without a
 * physical push. The shared flags isDead, isHurt and isSliding gate the timers, the buttons and
 * the damage checks.
 */
package it.welnozo.ninja.run.tsukai;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelLoader;
import org.xml.sax.Attributes;

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private static final String TAG_ENTITY = "entity";
	/**
	 * Attribute names and type values matched against each "entity" element of the level file in
	 * loadLevel.
	 */
	private static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1 = "platform1";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CASTLE = "castle";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COIN = "coin";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER = "player";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST = "ghost";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST1 = "ghost1";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST3 = "ghost3";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST4 = "ghost4";

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private HUD gameHUD;
	/**
	 * Rewritten by addToScore; its initial text is long so the Text object reserves enough
	 * characters for the later two-line record and score string.
	 */
	private Text scoreText;
	private PhysicsWorld physicsWorld;
	private int score;
	/**
	 * The enemy sprites are static, so they are shared by every GameScene instance and reassigned
	 * each time a level loads.
	 */
	private static AnimatedSprite samurai = null;
	private Body samuraiBody;
	private static AnimatedSprite dragon = null;
	private Body wallBody;
	private Body wall2Body;
	private Body castleBody;
	private static Sprite wall = null;
	private static Sprite wall2 = null;
	private static Sprite castle = null;
	/**
	 * Leftward speed in meters per second given to the samurai, castle and both walls; the dragon
	 * uses its own faster value.
	 */
	private final float sVelocity = 10.22f;
	private Player player;
	/**
	 * Code of the last obstacle pattern chosen by resetBody; it starts as the text "null" so the
	 * equals checks there never meet a null reference.
	 */
	private String lastAction = "null";
	private boolean isDead = false;
	private boolean isHurt = false;
	private boolean isSliding = false;
	private boolean isPaused = false;
	/**
	 * Multiplier applied to every frame's elapsed time; it starts at 1 and only grows, once the
	 * score passes 100.
	 */
	private float timeLapse = 1f;
	/**
	 * Counts samurai kicked while sliding in this scene and is passed to the achievement check
	 * after each kick.
	 */
	private int samuraiCount = 0;

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Scaling the elapsed time here speeds up every child and update handler registered on
		// this scene, including the physics world and both repeating timers, so after score 100
		// the game gets faster and the timers fire sooner.
		super.onManagedUpdate(pSecondsElapsed*timeLapse);
	}
	
	@Override
	public void createScene() {
		// The order matters: the physics world must exist before the contact listener is set and
		// before loadLevel creates bodies in it, and player is only assigned while the level
		// loads, so setRunning has to come last.
		createBackground();
		createHUD();
		createPhysics();
		ResourcesManager.getInstance().activity.showAds();
		physicsWorld.setContactListener(contactListener());
		loadLevel(LevelManager.getLevel());
		setOnSceneTouchListener(this);
		player.setRunning();

		// every 0.2 seconds add a point; past 100 points the game speeds up
		registerUpdateHandler(new TimerHandler(0.2F, true, new ITimerCallback() {
					// At 0.2 seconds per tick the player earns 5 points per second; past 100
					// points timeLapse grows by 0.0003 per tick, which is 0.0015 per unscaled
					// second.
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (!isDead) {
							addToScore(1);
							if(score > 100)
								timeLapse += 0.0003f;
						} else {
							// After death the timer resets and unregisters itself, so scoring
							// stops at the first tick after isDead is set.
							pTimerHandler.reset();
							GameScene.this.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));	
		
		// Every 4 seconds of scaled time one off-screen enemy may be moved back to the right edge;
		// this timer also removes itself after death.
		registerUpdateHandler(new TimerHandler(4, true, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (!isDead) {
							resetBody();
						} else {
							pTimerHandler.reset();
							GameScene.this
									.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
	}

	@Override
	public void onBackKeyPressed() {
		// Back is ignored once the player is dead, so the death timer in playerHurt can finish and
		// restart the level.
		if(!isDead){
			ResourcesManager.getInstance().activity.prepareInterstitial();
			SceneManager.getInstance().loadMenuScene(engine);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		try {
			// Bodies are destroyed on the update thread so the world is not torn down while it is
			// stepping.
			engine.runOnUpdateThread(new Runnable() {				
				public void run() {
					scoreText.detachSelf();
					
					clearPhysicsWorld(physicsWorld);
			 
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Camera changes are undone right away, outside the queued runnable, giving the next scene
		// a camera with no HUD, no chase target and the center at 400, 240.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setCenter(400, 240);
	}

	// ---------------------------------------------
	// BACKGROUND
	// ---------------------------------------------
	private void createBackground() {
		// The last constructor argument sets how fast the parallax layers move; the back layer has
		// factor 0 and stays still, while the front layer uses -66 and scrolls.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				255, 255, 255, 5);
		setBackground(autoParallaxBackground);
		final Sprite parallaxLayerBack = new Sprite(0, 0,
				resourcesManager.ParallaxLayerBackTextureRegion, vbom);
		parallaxLayerBack.setOffsetCenter(0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0,
				parallaxLayerBack));

		final Sprite parallaxLayerFront = new Sprite(0, 0,
				resourcesManager.ParallaxLayerFrontTextureRegion, vbom);
		parallaxLayerFront.setOffsetCenter(0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-66,
				parallaxLayerFront));
	}

	// ---------------------------------------------
	// CONTROLLERS - HUD
	// ---------------------------------------------
	private void createHUD() {
		gameHUD = new HUD();
		// Text is placed at 5, 400 with its anchor at its lower left corner, so it grows up and
		// right from that point.
		scoreText = new Text(5, 400, resourcesManager.font,
				"Score: 01234567891011121314", new TextOptions(
						HorizontalAlign.LEFT), vbom);
		scoreText.setAnchorCenter(0, 0);
		scoreText.setScale(0.75f);
		scoreText.setColor(Color.BLACK);
		scoreText.setText("Score: " + String.valueOf(0));
		gameHUD.attachChild(scoreText);
		createControllers(gameHUD);

		camera.setHUD(gameHUD);
	}

	/**
	 * The record shown is the larger of the stored best score and the current score, so a new best
	 * appears live; for example a stored 80 and a current 95 shows Record: 95.
	 */
	private void addToScore(int i) {
		score += i;
		int record = Math.max(LevelManager.getScore(), score);
		scoreText.setText("Record: " + String.valueOf(record) + "\nScore: "
				+ String.valueOf(score));
	}

	// ---------------------------------------------
	// PHYSICS
	// ---------------------------------------------
	private void createPhysics() {
		// Steps 60 times per second with gravity of 17 meters per second squared pointing down the
		// y axis; false turns off body sleeping.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17), false);
		registerUpdateHandler(physicsWorld);
	}

	// ---------------------------------------------
	// LEVEL LOADING
	// ---------------------------------------------

	private void loadLevel(int levelID) {
		final SimpleLevelLoader levelLoader = new SimpleLevelLoader(vbom);

		// Shared by the platforms: density 0, elasticity 0.01 and friction 0.5, so platforms give
		// friction but almost no bounce.
		final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.01f, 0.5f);

		levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
				"level") {
			@Override
			public IEntity onLoadEntity(final String pEntityName,
					final IEntity pParent, final Attributes pAttributes,
					final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
					throws IOException {
				// Reads the level size from the root "level" element and throws if either
				// attribute is missing.
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes,
						"width");
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes,
						"height");

				// The camera is bounded to the level size from the file.
				camera.setBounds(0, 0, width, height);
				camera.setBoundsEnabled(true);
				

				// Returning the scene makes it the parent for every entity element loaded
				// afterwards.
				return GameScene.this;
			}
		});

		levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
				TAG_ENTITY) {

			@Override
			public IEntity onLoadEntity(final String pEntityName,
					final IEntity pParent, final Attributes pAttributes,
					final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
					throws IOException {
				// Each entity must carry x, y and type; a missing one throws during the SAX parse.
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_X);
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_Y);
				final String type = SAXUtils.getAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_TYPE);
				final Entity levelObject;

				// Type is matched by equals against the constants, so the spelling in the file
				// must match exactly.
				if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1)) {
					levelObject = new Sprite(x, y,
							resourcesManager.platform1_region, vbom);
					PhysicsFactory
							.createBoxBody(physicsWorld, levelObject,
									BodyDef.BodyType.StaticBody, FIXTURE_DEF)
							.setUserData("platform1");
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {
					// onDie is overridden here so the player's death saves the score and restarts
					// the level through the scene manager.
					player = new Player(x, y, vbom, camera, physicsWorld) {
						@Override
						public void onDie() {
							// score is read when onDie runs, so it is the value reached at death.
							LevelManager.setScore(score);
							SceneManager.getInstance().repeatLevel(engine);
						}
					};
					levelObject = player;
					// The player is scaled to 0.8 after its body is created inside the Player
					// constructor.
					levelObject.setScale(0.8f);
				
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST1)) {
					// The samurai ignores the file's x and y and starts at -2000, 120, well past
					// the -400 threshold in resetBody, so it is a recycle candidate from the first
					// 4-second tick.
					levelObject = new AnimatedSprite(-2000,120,resourcesManager.samurai_region,vbom);
					samurai = (AnimatedSprite) levelObject;
					samurai.setScale(0.7f);
					// Two frames of 300 ms each, looping; this is the running pose that the
					// connector below restores after a kick.
					samurai.animate(new long[]{300,300});
					
					levelObject.setCullingEnabled(true);
					FixtureDef samuraiFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
					// Kinematic bodies move at their set velocity, ignore gravity and are not
					// pushed by collisions.
					samuraiBody = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyDef.BodyType.KinematicBody, samuraiFixtureDef);
					samuraiBody.setUserData("samurai");
					samuraiBody.setLinearVelocity(-sVelocity, 0);
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, samuraiBody, true, false){
						@Override
						public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							// The body's x is converted to pixels; once the samurai is left of -50
							// or right of 900 it is off-screen, and restarting the looping run
							// animation there ends any kick animation.
							if(-50 > samuraiBody.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT || samuraiBody.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT > 900){
								samurai.animate(new long[]{300,300});
							}
						}	
					});
					} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST3)) {
						//this is the flying dragon
						levelObject = new AnimatedSprite(-1000,y,resourcesManager.dragon_region,vbom);
						// The dragon is scaled to 1.2 and then stretched to 1.8 in x only.
						dragon = (AnimatedSprite) levelObject;
						dragon.setScale(1.2f);
						dragon.setScaleX(1.8f);
						long[] frameDuration = new long[]{300,300,300};
						// Plays frames 0 to 2 at 300 ms each and loops.
						dragon.animate(frameDuration,0,2,true);					
						levelObject.setCullingEnabled(true);					
						FixtureDef dragonFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
						Body dragonBody = PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyDef.BodyType.KinematicBody, dragonFixtureDef);
						dragonBody.setUserData("dragon");	
						// At 17.5 meters per second the dragon moves faster than the other enemies
						// at sVelocity.
						dragonBody.setLinearVelocity(-17.5f, 0);
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, dragonBody, true, false){
							@Override
							public void onUpdate(float pSecondsElapsed) {
								super.onUpdate(pSecondsElapsed);
							}	
						});					
					} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CASTLE)) {
						// The castle, like the other enemies, starts at x -1000 so resetBody can
						// place it; only its y comes from the file.
						levelObject = new Sprite(-1000,y,resourcesManager.castle_region,vbom);
						castle = (Sprite)levelObject;	
						castle.setScale(0.7f);
						FixtureDef castleFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
						castleBody = PhysicsFactory.createBoxBody(physicsWorld, castle, BodyDef.BodyType.KinematicBody,
								castleFixtureDef);
						castleBody.setUserData("castle");
						// Only castleBody is kept for resetBody, where the castle is placed
						// together with the samurai and the wall.
						castleBody.setLinearVelocity(-sVelocity, 0);			
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(castle,
								castleBody, true, false) {
							public void onUpdate(float pSecondsElapsed) {
								super.onUpdate(pSecondsElapsed);
								
							}
						});
					} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST)) {
						// Uses the ghost texture and keeps the body as wallBody, labelled "wall"
						// for the contact checks and resetBody.
						levelObject = new Sprite(-1000,y,resourcesManager.ghost_region,vbom);
						wall = (Sprite)levelObject;
						wall.setCullingEnabled(true);
						wall.setScale(0.7f);
						FixtureDef ghostFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
						wallBody = PhysicsFactory.createBoxBody(physicsWorld, wall, BodyDef.BodyType.KinematicBody,
								ghostFixtureDef);
						wallBody.setUserData("wall");
						wallBody.setLinearVelocity(-sVelocity, 0);			
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject,
								wallBody, true, false) {
							public void onUpdate(float pSecondsElapsed) {
								super.onUpdate(pSecondsElapsed);
								
							}
						});
					} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GHOST4)) {
						// A second sprite with the ghost texture at scale 0.9, labelled "wall2" so
						// it is placed and checked apart from the first wall.
						levelObject = new Sprite(-1000,y,resourcesManager.ghost_region,vbom);
						wall2 = (Sprite)levelObject;
						wall2.setCullingEnabled(true);
						wall2.setScale(0.9f);
						FixtureDef wall2FixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
						wall2Body = PhysicsFactory.createBoxBody(physicsWorld, wall2, BodyDef.BodyType.KinematicBody, wall2FixtureDef);
						wall2Body.setUserData("wall2");
						wall2Body.setLinearVelocity(-sVelocity, 0);
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, wall2Body, true, false){
							@Override
							public void onUpdate(float pSecondsElapsed) {
								super.onUpdate(pSecondsElapsed);
								
							}	
						});
					} else {
						// An unknown type aborts the level load with this exception.
						throw new IllegalArgumentException();
					}

				// Culling is turned on for every loaded object, so off-screen ones are not drawn.
				levelObject.setCullingEnabled(true);
				return levelObject;
			}
		});

		// The file name is fixed here, so the levelID argument does not change which level is
		// read.
		levelLoader.loadLevelFromAsset(activity.getAssets(), "level/1.lvl");
	}

	// ---------------------------------------------
	// TOUCH EVENTS
	// ---------------------------------------------

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both branches return false, so a touch on the scene itself is never consumed; the HUD
		// buttons handle all input.
		if (pSceneTouchEvent.isActionDown()) {
			return false;
		}
		return false;
	}

	// ---------------------------------------------
	// CONTACT-CALLBACK
	// ---------------------------------------------
	
	private void playerHurt(){
		// One life is lost per call; callers gate it with isDead and isHurt so a single hit counts
		// once.
		player.countLife--;
		if(player.countLife <=0){			
			// isDead is set at once, which blocks further damage and the buttons and stops both
			// repeating timers at their next tick.
			isDead = true;
			if (LevelManager.isSoundOn()) {
				ResourcesManager.getInstance().screamSound.play();
			}
			player.dieAnim();
			// Registered on the engine, not the scene, so the 1.5-second death delay is not scaled
			// by timeLapse and still runs while the scene is paused.
			engine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					pTimerHandler.reset();
					engine.unregisterUpdateHandler(pTimerHandler);
					player.onDie();
				}
			}));		
		}
		else{
			// isHurt gives one second in which any further hit is ignored, since every damage
			// check requires !isHurt.
			isHurt = true;
			if (LevelManager.isSoundOn()) {
				ResourcesManager.getInstance().screamSound.play();
			}
			player.hurtAnim();
			// After one unscaled second the player returns to running and can be hurt again.
			engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					pTimerHandler.reset();
					engine.unregisterUpdateHandler(pTimerHandler);
					player.setRunning();
					isHurt = false;
				}
			}));
		}	
	}
	
	private ContactListener contactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
		
				// Fixture user data labels parts of a body, such as "lowerBody"; missing labels
				// become the text "null" so the later equals calls cannot hit null.
				String fD1 = (String) x1.getUserData();
				String fD2 = (String) x2.getUserData();
				
				if (fD2 == null) {
					fD2 = "null";
				}
				if (fD1 == null) {
					fD1 = "null";
				}

				if (x1.getBody().getUserData() != null
						&& x2.getBody().getUserData() != null) {
					
					// Foot contacts are counted only when the player is fixture B and the other
					// body is not the samurai; endContact undoes the same case, keeping the count
					// in step.
					if (x2.getBody().getUserData().equals("player") &&
							!x1.getBody().getUserData().equals("samurai")) 
						player.increaseFootContacts();

				}
				
				//WALL HIT PLAYER		
				if (x1.getBody().getUserData().equals("wall") && x2.getBody().getUserData().equals("player") 
					|| x2.getBody().getUserData().equals("wall") && x1.getBody().getUserData().equals("player") ) {
						// Either fixture order counts for enemy hits, unlike the foot-contact
						// count.
						if(!isDead && !isHurt){			
							playerHurt();															
					}
				} 
				
				//WALL 2 HIT PLAYER      	
		        if (x1.getBody().getUserData().equals("wall2") && x2.getBody().getUserData().equals("player") 
		        		|| x2.getBody().getUserData().equals("wall2") && x1.getBody().getUserData().equals("player") ) { 	        	
		                      if(!isDead && !isHurt){		
		                    	  playerHurt();                    	
		                      }
		        }
		        
		      //DRAGON HIT PLAYER   	
		        if (x1.getBody().getUserData().equals("dragon") && x2.getBody().getUserData().equals("player") 
		        		|| x2.getBody().getUserData().equals("dragon") && x1.getBody().getUserData().equals("player") ) {       	
		                      // Sliding avoids the dragon's main hitbox; the lowerBody check below
		                      // still hurts while sliding.
		                      if(!isDead && !isHurt && !isSliding){       		
		                    	  playerHurt();
		                      }
		        }
		        //MY BODY HIT DRAGON
		        if(x1.getBody().getUserData().equals("dragon") && fD2.equals("lowerBody")
						|| x2.getBody().getUserData().equals("dragon") && fD1.equals("lowerBody")) {     
		        	// A fixture labelled "lowerBody" touching the dragon hurts regardless of
		        	// isSliding.
		        	if(!isDead && !isHurt){        		
		        		playerHurt();
		        	}
		        }
				
		     // SAM HITBOX
				if(x1.getBody().getUserData().equals("samurai") && x2.getBody().getUserData().equals("player")
						|| x2.getBody().getUserData().equals("samurai") && x1.getBody().getUserData().equals("player")) {
		              if(!isDead && !isHurt){	
		            	  // Sliding into the samurai is a kick: +25 points go straight to score,
		            	  // shown on the next scoring tick, and frames 1 to 5 play once at 100 ms
		            	  // each.
		            	  if(isSliding){
		            		  if (LevelManager.isSoundOn()) {
									ResourcesManager.getInstance().kickSound.play();
								}
		            		  long[] frameDuration = new long[]{100,100,100,100,100};
		            		  score += 25;
		            		  // This one-shot animation stays until the samurai's connector sees
		            		  // it off-screen and restarts the run loop.
		            		  samurai.animate(frameDuration,1,5,false);		            	
		            		  samuraiCount++;
		            		  LevelManager.unlockSamuraiAchievements(samuraiCount);
		            	  }else{		
		            		  playerHurt();
		            	    }	            	   
		              }
				}
		}

			@Override
			public void endContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				
				
				if (x1.getBody().getUserData() != null
						&& x2.getBody().getUserData() != null) {
					
					// Mirrors beginContact with the same conditions, so each counted foot contact
					// is released once.
					if (x2.getBody().getUserData().equals("player") &&
							!x1.getBody().getUserData().equals("samurai")) 
						player.decreaseFootContacts();

				}

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				boolean isEnemy = false;

				// An enemy label on fixture A's body marks the contact; "somethingelse" is matched
				// too, though no body created here carries that label.
				if (x1.getBody().getUserData().equals("wall") ||
						x1.getBody().getUserData().equals("wall2") ||
						x1.getBody().getUserData().equals("samurai") ||
						x1.getBody().getUserData().equals("dragon") ||
						x1.getBody().getUserData().equals("somethingelse")) {
					isEnemy = true;
				}

				// enemies pass through the player without a physical response
				if (isEnemy) {
					if (x2.getBody().getUserData().equals("player")) {
						// Disabling the contact for this step stops the physics response, so
						// enemies overlap the player instead of pushing it, while beginContact
						// still sees the touch and applies damage.
						contact.setEnabled(false);
					}
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

		};
	}
	
	private void resetBody(){

		// A fresh Random is made on each 4-second call.
		Random rnd = new Random();
		Iterator<Body> bodies = physicsWorld.getBodies();	
		boolean flag = true;
		// lastAction codes: castle, s (samurai), sw, sww2, w (wall), ws,
		// w2 (wall2), w2w, d (dragon), d2
		
		//score dependent
		while (bodies.hasNext() && flag) {
	        // A body is a candidate once its x is below -400 pixels, well off the left edge, and
	        // then only with a 3 in 4 chance; flag stops the loop after the first body that gets
	        // placed.
	        Body b = bodies.next();
	        //check se uno e' a sinistra dello schermo
	        if (b.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT < -400 && rnd.nextInt(4) < 3) {
	        	float h;
	        	// The castle pattern needs score above 20 and is skipped right after a
	        	// samurai-only pattern or "ws", so it does not follow another samurai.
	        	if(b.getUserData().equals("castle") && 
	        			!lastAction.equals("s") && 
	        			!lastAction.equals("ws") && score >20){
	        		
	        		float height = castle.getHeight();
	        		// Half the castle height plus 20 pixels is the center's y, which puts its
	        		// bottom 20 pixels up; a 200-pixel-tall castle gives h = 120.
	        		h = (float)(height *0.5) + 20;
	        		// MassData.center is body-local in Box2D, so each new x is essentially the
	        		// pixel offset divided by the ratio, a fixed spot to the right, not an offset
	        		// from the body's current place.
	        		castleBody.setTransform(b.getMassData().center.x + 1075 / PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        		// In one pattern the wall comes first at 1000, the samurai at 1025 with y 330
	        		// and the castle at 1075; the wall also uses the castle-based h.
	        		samuraiBody.setTransform(b.getMassData().center.x + 1025 / PIXEL_TO_METER_RATIO_DEFAULT, 330/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        		wallBody.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT, h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        		lastAction = "castle";
	        		flag = false;
	        	}
	        	
	        	//if it's the samurai
	        	if(b.getUserData().equals("samurai") && score > 1){
	        	    // The samurai always comes back at y 120 pixels and x 1000.
	        	    h = 120;
	        		b.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT, h/PIXEL_TO_METER_RATIO_DEFAULT, 0);
	        		String curAction = "s";
	        		int r = rnd.nextInt(3);
	            	
	        		// Case r == 0 adds a wall 350 pixels behind the samurai at 1350, unless the
	        		// previous pattern was already "sw", and only past score 5.
	        		if(r == 0
	        			   && !lastAction.equals("sw") && score>5){        			
	        				float height = wall.getHeight();
	        				h = (float)(height *0.5) + 20;
	        				wallBody.setTransform(b.getMassData().center.x + 1350 / PIXEL_TO_METER_RATIO_DEFAULT, h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        				curAction = "sw";
	        		}
	        		
	        		// Case r == 1, past score 25, adds the wall at 1350 and a wall2 at a random
	        		// 2100 to 2199 pixels; r == 2 leaves the samurai alone as "s".
	        		if(r == 1 && score >25){
        				float height = wall.getHeight();
        				h = (float)(height *0.5) + 20;
        				wallBody.setTransform(b.getMassData().center.x + 1350 / PIXEL_TO_METER_RATIO_DEFAULT, h/PIXEL_TO_METER_RATIO_DEFAULT,0);
        				
        				//setting wall2
        				height = wall2.getHeight();
        				h = (float)(height *0.5) + 55;
        				// rnd.nextInt(100) + 2100 gives 2100 to 2199 pixels, so the gap before
        				// wall2 varies by up to 99 pixels.
        				wall2Body.setTransform(b.getMassData().center.x + (rnd.nextInt(100)+2100)/PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);
        				curAction = "sww2";
        			}
	        				
	        		// The chosen code steers the next call: "s" and "sw" block the castle or a
	        		// repeat "sw", and "sw" or "sww2" hold back the dragon.
	        		lastAction = curAction;
	        		flag = false;
	        	}
	        	
	        	//if it's the wall
	        	if(b.getUserData().equals("wall") && score > 1){
	        		float height = wall.getHeight();
	        		// The wall's center goes to half its height plus 20 pixels, resting 20 pixels
	        		// up like the castle.
	        		h = (float)(height *0.5) + 20;
	        		
	        		b.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        		
	        		String curAction = "w";
	        		int r = rnd.nextInt(3);
	        		
	    			// Case r == 0 sends a samurai 800 pixels behind the wall, at 1800, unless the
	    			// previous pattern was already "ws".
	    			if(r == 0 && score > 1 && !lastAction.equals("ws")){ 			
	    				h = 120;
	    				samuraiBody.setTransform(b.getMassData().center.x + (1800 / PIXEL_TO_METER_RATIO_DEFAULT),h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	    				curAction = "ws";
	    			}    			
	    			
	    			lastAction = curAction;   			
	    			flag = false;
	        	
	        	}
	        	
	        	//if it's the wall2
	        	if(b.getUserData().equals("wall2") && score > 10){
	        		float height = wall2.getHeight();
	        		// wall2 sits higher, with its bottom 55 pixels up; past score 50, case r == 1
	        		// adds a wall at 1250 pixels as "w2w".
	        		h = (float)(height *0.5) + 55;
        			b.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);
        			lastAction = "w2";  
        			
        			int r = rnd.nextInt(3);
	        		
	        		if(r == 1 && score > 50){
	        			h = (float)(wall.getHeight() *0.5) + 20;
	        			wallBody.setTransform(b.getMassData().center.x + 1250 / PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);
	        			lastAction = "w2w";			        			
	        		}   
	        			flag = false;
	        	}
	        	//if it's the dragon
	        	if(b.getUserData().equals("dragon") && score > 15){	    			
	        		// r is 0 or 1, so h is 100 or 175 pixels.
	        		int r = rnd.nextInt(2);
	        		h = r*75 + 100;
	    			String currAction = "d";
	    			
	    			// After "ws", "w2w" or "s" the dragon always comes at 175 pixels, as "d2",
	    			// with its sound if sound is on.
	    			if(lastAction.equals("ws") || lastAction.equals("w2w")|| lastAction.equals("s")){
	    				if (LevelManager.isSoundOn()) {
	    					ResourcesManager.getInstance().dragonSound.play();				
	    				}
	    				currAction = "d2";
	    				b.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT,175/PIXEL_TO_METER_RATIO_DEFAULT,0);				
	    			}
	    			// Otherwise the dragon comes at the random height, except right after "sw" or
	    			// "sww2".
	    			else if(!lastAction.equals("sww2") && !lastAction.equals("sw")){
	    				if (LevelManager.isSoundOn()) {
	    					ResourcesManager.getInstance().dragonSound.play();				
	    				}
	    				// Otherwise it takes the random height of 100 or 175, as "d".
	    				b.setTransform(b.getMassData().center.x + 1000 / PIXEL_TO_METER_RATIO_DEFAULT,h/PIXEL_TO_METER_RATIO_DEFAULT,0);  
	    			}else{
	    				// After "sw" or "sww2" the dragon is not moved and the code becomes "NOP",
	    				// which blocks none of the later checks; since flag is still cleared, no
	    				// other body is placed on this call.
	    				currAction = "NOP"; 
	    			}
	    			lastAction = currAction;    					
	    			flag = false;
	    		}
	        
	        }
	    }
	}

	/**
	 * Builds the three HUD buttons; each handler returns true, so a touch on a button is consumed
	 * and goes no further.
	 */
	private void createControllers(HUD yourHud) {

		Sprite jumpButton = new Sprite(100, 32,
				resourcesManager.jump_region, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent touchEvent,
					final float X, final float Y) {
				if (touchEvent.isActionUp()) {
					// The jump happens on press, not on release; the scale to 1.1 on press and
					// back to 1.0 on release is only visual feedback.
					if (!isDead){
						this.setScale(1.0f);
					}
				}
				if (touchEvent.isActionDown()) {
					if (!isDead) {
						player.jump();
						this.setScale(1.1f);
					}
				}

				return true;
			}
		};
		
		Sprite pauseButton = new Sprite(400, 32,
				resourcesManager.pause_region, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent touchEvent,
					final float X, final float Y) {
				
				if(touchEvent.isActionUp()){		
					}
				
				if(touchEvent.isActionDown()){
					if(!isDead){
						if(!isPaused){
							// setIgnoreUpdate freezes this scene's updates, which stops the
							// physics world, the enemies and both repeating timers while the HUD
							// still takes touches; the button moves to 400, 300 at full size while
							// paused.
							GameScene.this.setIgnoreUpdate(true);	
							this.setScale(1.0f);
							this.setPosition(400, 300);
							isPaused = true;							
						}else{
							GameScene.this.setIgnoreUpdate(false);	
							this.setScale(0.5f);
							this.setPosition(400, 32);
							isPaused = false;
						}	
						}
					}
				return true;
				}
			};
		
		
		Sprite slideButton = new Sprite(700, 32,
				resourcesManager.slide_region, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent touchEvent,
					final float X, final float Y) {
				if (touchEvent.isActionDown()) {
					if (!isDead) {
						// isSliding stays true while the button is held, which lets the player
						// pass under the dragon and kick the samurai.
						isSliding = true;
						this.setScale(1.1f);
						player.slide();
					}
				}
				
				if (touchEvent.isActionUp()) {
						// Release clears sliding and starts running again without checking isDead.
						isSliding = false;
						this.setScale(1.0f);
						player.setRunning();
				}
				return true;
			}
		};

		// The three buttons respond only when registered as touch areas; attaching them also draws
		// them.
		yourHud.registerTouchArea(jumpButton);
		yourHud.registerTouchArea(slideButton);
		yourHud.registerTouchArea(pauseButton);
		
		// The pause button starts at half size, matching the unpaused state that the pause handler
		// sets back.
		pauseButton.setScale(0.5f);

		yourHud.attachChild(pauseButton);
		yourHud.attachChild(jumpButton);
		yourHud.attachChild(slideButton);

	}

	protected void clearPhysicsWorld(PhysicsWorld physicsWorld) {
		// Joints go first, then bodies, each in its own try block so one failure is logged and the
		// loop moves on to the rest.
		Iterator<Joint> allMyJoints = physicsWorld.getJoints();
		while (allMyJoints.hasNext()) {
		try
		{
		Joint myCurrentJoint = allMyJoints.next();
		physicsWorld.destroyJoint(myCurrentJoint);
		} 
		catch (Exception e) {
			Debug.d("SPK - THE JOINT DOES NOT WANT TO DIE: " + e);
		}
		}

		// Every body in the world is destroyed, the player and all enemies included.
		Iterator<Body> bodies = physicsWorld.getBodies();
		while (bodies.hasNext()) {
		try
		{
		physicsWorld.destroyBody(bodies.next());
		} 
		catch (Exception e) {
			Debug.d("SPK - THE BODY DOES NOT WANT TO DIE: " + e);
			}
		}

		// After the bodies are gone, forces, connectors and internal state are cleared and the
		// world is disposed, so it must not be stepped or used again.
		physicsWorld.clearForces();
		physicsWorld.clearPhysicsConnectors();
		physicsWorld.reset();
		physicsWorld.dispose();
	 
	}

}
