package it.welnozo.ninja.run.tsukai;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.andengine.opengl.util.GLState;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The phone's part, under Robolectric: launches GameActivity, lets the device clock run, touches
 * the screen at game coordinates (800x480, y up), presses keys and dialog buttons, and tells what
 * the screen shows.
 */
class Device {

	/**
	 * setup() takes the activity through create, start and resume.
	 */
	final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
	final GameActivity activity = controller.get();

	void waitSeconds(double seconds) {
		// This moves the main looper's clock on and runs whatever falls due; 0.05 s becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Lets the clock run in steps of 50 ms until the screen shows the text; false if it has not within the seconds. */
	boolean waitFor(String text, double seconds) {
		// The screen is checked before each step, so text already shown returns true at once. The
		// clock may run one step past the limit.
		for (double waited = 0; !screen().contains(text); waited += 0.05) {
			if (waited > seconds) {
				return false;
			}
			waitSeconds(0.05);
		}
		return true;
	}

	void touch(int action, float x, float y) {
		// Child 0 is the engine's view; the banner was added after it.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Game y points up and view y points down, and both axes scale to the view. For example, y
		// 32 on a 480-high view is 448 pixels from the top.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / 800, (480 - y) * view.getHeight() / 480, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses one of the shown dialog's buttons: DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
	void dialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The frame the engine would draw, the views shown over it, the dialog shown and the activities started. */
	String screen() {
		GLState frame = new GLState();
		activity.getEngine().onDrawFrame(frame);
		StringBuilder screen = new StringBuilder(frame.toString());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The loop starts at 1 to skip the engine's view and list only the views shown over it.
		for (int i = 1; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
				screen.append("view \"").append(((TextView) view).getText()).append("\"\n");
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog stays known after it closes, so only one that is showing is listed.
		if (dialog != null && dialog.isShowing()) {
			screen.append("dialog \"").append(shadowOf(dialog).getTitle()).append("\" \"").append(shadowOf(dialog).getMessage()).append('"');
			for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				if (dialog.getButton(button).getVisibility() == View.VISIBLE) {
					screen.append(" [").append(dialog.getButton(button).getText()).append(']');
				}
			}
			screen.append('\n');
		}
		// Started activities are taken off the queue, so each one appears in a single screen()
		// result only.
		for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
			screen.append("started ").append(started.intent.toUri(0)).append(" request ").append(started.requestCode).append('\n');
		}
		return screen.toString();
	}
}
