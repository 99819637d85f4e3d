package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's Engine. Its update thread is the Android main looper: while started it
 * ticks about 60 times a second of the device clock, running the queued runnables, its update
 * handlers, the scene and the camera. Touches on the render view reach the HUD, then the scene.
 */
public class Engine implements Runnable {

	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTickMilliseconds;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs at the start of the next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMilliseconds = SystemClock.uptimeMillis();
			mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(this);
	}

	public void run() {
		final long now = SystemClock.uptimeMillis();
		onUpdate((now - mLastTickMilliseconds) / 1000f);
		mLastTickMilliseconds = now;
		if (mRunning) {
			mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		// Here the camera updates after the scene; AndEngine updates it before the scene, along
		// with the update handlers.
		mCamera.onUpdate(pSecondsElapsed);
	}

	/** Draws the scene, then the HUD over it. */
	public void onDrawFrame(final GLState pGLState) {
		if (mScene != null) {
			mScene.onDraw(pGLState, mCamera);
		}
		if (mCamera.getHUD() != null) {
			mCamera.getHUD().onDraw(pGLState, mCamera);
		}
	}

	/** The view's pixels, y down, map onto the camera's rectangle, y up. */
	public boolean onTouch(final View pRenderView, final MotionEvent pMotionEvent) {
		final float x = pMotionEvent.getX() * mCamera.getWidth() / pRenderView.getWidth();
		final float y = mCamera.getHeight() - pMotionEvent.getY() * mCamera.getHeight() / pRenderView.getHeight();
		final int action = pMotionEvent.getActionMasked();
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(new TouchEvent(x, y, action))) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(mCamera.getXMin() + x, mCamera.getYMin() + y, action));
	}
}
