package it.welnozo.ninja.run.tsukai;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.welnozo.ninja.run.tsukai.SceneManager.SceneType;

/**
 * Base of every scene: takes the shared engine, activity, camera and buffer manager from
 * ResourcesManager, then builds the scene with createScene.
 */
public abstract class BaseScene extends Scene
{
	protected Engine engine;
	protected GameActivity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;

	public BaseScene()
	{
		// ResourcesManager must be prepared before any scene is built.
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// This runs from the base constructor, so a subclass's own field initializers have not run
		// yet; createScene may rely only on the fields set above.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
