/*
 * An abstract animated player sprite driven by a Box2D dynamic body, with onDie supplied by a
 * subclass. The constructor builds the body and a foot sensor, then registers a physics connector
 * whose update runs every physics step. That update moves the sprite, updates the camera, plays
 * the fall scream, calls onDie, and switches animations from footContacts and the state flags. The
 * input methods (jump, slide, kick, fly) set velocities and flags that this update reads.
 * footContacts changes only through increaseFootContacts and decreaseFootContacts or by direct
 * writes to the public field.
 */
package it.welnozo.ninja.run.tsukai;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Player extends AnimatedSprite
{	
	private Body body;
	/**
	 * The count of contacts on the foot sensor. A value of 1 or more is treated as standing on
	 * something.
	 */
	public int footContacts = 0 ;
	/**
	 * Once dieAnim is true nothing clears it, so setRunning, slide and the update's animation
	 * switches stay blocked. canKick allows one kick per jump.
	 */
	private boolean playerRun = false, playerJump = false, playerWalk = false,
			playerKick = false, dieAnim = false, canKick = true, screamed = false;
	public int countLife;

	public Player(float pX, float pY, VertexBufferObjectManager vbo, Camera camera,
			PhysicsWorld physicsWorld)
	{
		super(pX, pY, ResourcesManager.getInstance().player_region, vbo);

		createPhysics(camera, physicsWorld);

		camera.setCenter(400, 200);
		countLife = 1;
	}

	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld)
	{
		// A density, elasticity and friction of 0 give the body no friction against surfaces.
		final FixtureDef fixturePlayer = PhysicsFactory.createFixtureDef(0, 0, 0);

		// The box is sized from the sprite. Fixed rotation keeps the player upright, and the
		// "player" user data tags the body.
		body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, fixturePlayer);
		body.setUserData("player");
		body.setFixedRotation(true);

		//define a new Fixture, the lower body sensor
		FixtureDef fd = PhysicsFactory.createFixtureDef(1, 0f, 0.1f, true);
		PolygonShape cs = new PolygonShape();
		// setAsBox takes half-extents, so the sensor is 3.2 by 0.6 physics units. As a sensor it
		// reports contacts without pushing other bodies, and "lowerBody" tags it.
		cs.setAsBox(1.6f, 0.3f);
		fd.shape = cs;	
	    body.createFixture(fd).setUserData("lowerBody");
		// The fixture holds its own copy of the shape, so the native shape is freed here.
		cs.dispose();

		// The connector copies the body position to the sprite but not the rotation.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false)
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				super.onUpdate(pSecondsElapsed);
				// The camera is stepped by a fixed 0.1 seconds, not by pSecondsElapsed.
				camera.onUpdate(0.1f);
				
				// The scream plays once, on the first update at or below -1. onDie is called on
				// every update once at or below -100.
				if (getY() <= -1 && !screamed)
				{
					screamed = true;
					if (LevelManager.isSoundOn())
					{
						ResourcesManager.getInstance().screamSound.play();
					}
				}
				
				if (getY() <= -100)
				{
					onDie();
				}

				// While running, horizontal velocity is forced to 0 on every step and only
				// vertical motion is kept.
				if (playerRun)
					body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
				
				// Landing means the feet touch again while the jump flag is set, which switches
				// back to the run loop and clears the jump and kick flags.
				if (footContacts >= 1 && playerJump && playerRun)
				{
					setRunning();
				}

				// Losing ground contact while running sets the jump flag and loops frames 0 to 3.
				// This happens whether the player jumped or left a ledge.
				if (footContacts < 1 && playerRun && !playerJump && !dieAnim)
				{
					playerJump = true;
					long[] PLAYER_ANIMATE = new long[] { 100, 100, 100, 100 };
					animate(PLAYER_ANIMATE, 0, 3, true);
				}

				if (playerJump && playerKick && !dieAnim)
				{
					long[] PLAYER_ANIMATE = new long[] { 100, 100 };
					animate(PLAYER_ANIMATE, 16, 17, true);
					// Started once: the kick frames loop until setRunning replaces them.
					playerKick = false;
				}
			}

		});
	}

	/**
	 * After dieAnim this method is ignored, so the death frames are never replaced by the run
	 * loop.
	 */
	public void setRunning()
	{
		if (!dieAnim)
		{
			playerRun = true;
			playerKick = false;
			playerJump = false;

			long[] PLAYER_ANIMATE = new long[] { 70, 70, 70, 70, 70, 70, 70, 70 };
			animate(PLAYER_ANIMATE, 8, 15, true);
		}
	}

	public void slowDown()
	{
		playerWalk = true;
	}

	public void runUp()
	{
		playerWalk = false;
	}

	/**
	 * kick works once per jump, because only jump sets canKick again. It also replaces the
	 * velocity with (0, 5), which stops any fall. The update then starts the kick frames only if
	 * the jump flag is set.
	 */
	public void kick()
	{
		if (canKick)
		{
			playerKick = true;
			canKick = false;
			body.setLinearVelocity(0, 5);
		}
	}

	public void jump()
	{
		// Jumping needs at least one foot contact. jump() only sets the velocity; the update sets
		// the jump flag once the feet leave the ground.
		if (footContacts >= 1)
		{
			if (LevelManager.isSoundOn())
			{
				ResourcesManager.getInstance().jumpSound.play();
			}
			body.setLinearVelocity(new Vector2(0, 19.5f));
			canKick = true;
		}
	}

	public void slide()
	{
		// On the ground and alive, this shows the slide frames 4 to 5. In the air, or after death,
		// the call turns into kick.
		if (!dieAnim && !playerJump)
		{
			long[] PLAYER_ANIMATE = new long[] { 100, 100 };
			animate(PLAYER_ANIMATE, 4, 5, true);
		} else
		{
			kick();
		}
	}

	public void fly()
	{
		body.setLinearVelocity(new Vector2(0, 30));
	}

	/**
	 * The death animation plays frames 6 to 7 once without looping and pushes the body left at
	 * 7.5.
	 */
	public void dieAnim()
	{
		dieAnim = true;
		body.setLinearVelocity(new Vector2(-7.5f, 0));
		long[] PLAYER_ANIMATE = new long[] { 500, 300 };
		animate(PLAYER_ANIMATE, 6, 7, false);
	}
	
	/**
	 * Uses the same frames as dieAnim but leaves the flag and velocity alone, so the next
	 * setRunning or jump animation replaces it.
	 */
	public void hurtAnim()
	{
		long[] PLAYER_ANIMATE = new long[] { 500, 300 };
		animate(PLAYER_ANIMATE, 6, 7, false);
	}
	
	public void increaseFootContacts()
	{
		footContacts++;
	}
	
	public void decreaseFootContacts()
	{
		footContacts--;
	}

	public abstract void onDie();

}
