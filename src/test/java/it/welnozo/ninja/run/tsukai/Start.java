/*
 * Runs the game as a text script: main runs the one JUnit test through JUnitCore so that
 * Robolectric supplies Android, and exits with 0 only if the test passes. play() turns each input
 * line into a Device call and prints the screen after each command that was carried out.
 */
package it.welnozo.ninja.run.tsukai;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game under Robolectric, which stands in for the phone, and reads one
 * command a line from standard input until it ends or the game finishes: wait S, tap X Y, down X Y,
 * up X Y, key back|menu, dialog yes|no|neutral. After each it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws IOException {
		// Sends android.util.Log output to standard output, interleaved with the printed screens.
		ShadowLog.stream = System.out;
		Device device = new Device();
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !device.activity.isFinishing() && (line = in.readLine()) != null;) {
			// A blank line gives one empty word and reaches the default branch; a missing
			// argument, as in "tap 5", throws ArrayIndexOutOfBoundsException and is reported
			// below.
			String[] word = line.trim().split("\\s+");
			try {
				switch (word[0]) {
				case "wait":
					device.waitSeconds(Double.parseDouble(word[1]));
					break;
				case "tap":
					device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "down":
				case "up":
					device.touch(word[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "key":
					// Any word other than back sends the menu key.
					device.key(word[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU);
					break;
				case "dialog":
					if (ShadowAlertDialog.getLatestAlertDialog() == null) {
						System.out.println("no dialog is shown");
						continue;
					}
					// Any word other than yes or no presses the neutral button.
					device.dialog(word[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE : word[1].equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
					break;
				default:
					System.out.println("unknown command: " + line);
					continue;
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("cannot do \"" + line + "\": " + e);
				continue;
			}
			// Only commands that did not continue above get here, so a rejected line prints no
			// screen.
			System.out.println("== after " + line);
			System.out.print(device.screen());
		}
		// If input ends while the game still runs, the activity is left alive; only a finished
		// game is paused, stopped and destroyed.
		if (device.activity.isFinishing()) {
			device.controller.pause().stop().destroy();
			System.out.println("== the game has finished");
		}
	}
}
