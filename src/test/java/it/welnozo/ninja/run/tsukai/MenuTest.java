/*
 * Robolectric tests of the main menu, the options screen and the dialogs, read through Device's
 * text screen. Each constant is a sprite entry with the position the screen text gives it, so a
 * test checks whether that item is drawn. menu() only waits three seconds, past the splash timer,
 * and musicPlaying reads the music loop held by ResourcesManager. Preferences written through
 * RuntimeEnvironment before a Device is built reach the next launch, and the rating test uses this
 * to step the launch count.
 */
package it.welnozo.ninja.run.tsukai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static final String MUSIC_ON = "gfx/menu/musicOn.png 720,330";
	private static final String MUSIC_OFF = "gfx/menu/musicOff.png 720,330";
	private static final String SIGN_IN = "gfx/menu/signIn.png 585,200";
	private static final String SIGN_OUT = "gfx/menu/signOut.png 720,70";
	private static final String RECORDS = "gfx/menu/trophy.png 605,70";
	private static final String ACHIEVEMENTS = "gfx/menu/ach.png 490,70";

	private Device menu() {
		Device device = new Device();
		device.waitSeconds(3);
		return device;
	}

	private static boolean musicPlaying() {
		return ResourcesManager.getInstance().music_loop.isPlaying();
	}

	@Test
	public void startShowsTheSplashThenTheMainMenuWithMusic() {
		Device device = new Device();
		// Before the clock runs, the frame holds only the splash sprite.
		assertEquals("gfx/splash.png 400,240\n", device.screen());
		device.waitSeconds(3);
		String screen = device.screen();
		for (String item : new String[] { "gfx/menu/menu_background.png 400,240", "gfx/menu/play.png 585,330", "gfx/menu/options.png 720,200", MUSIC_ON, SIGN_IN }) {
			assertTrue(item, screen.contains(item));
		}
		for (String hidden : new String[] { "splash", SIGN_OUT, RECORDS, ACHIEVEMENTS }) {
			assertFalse(hidden, screen.contains(hidden));
		}
		assertTrue(musicPlaying());
	}

	@Test
	public void musicItemFlipsTheSavedSettingTheLoopAndTheIcon() {
		Device device = menu();
		device.tap(720, 330);
		assertTrue(device.screen().contains(MUSIC_OFF));
		assertFalse(musicPlaying());
		device.tap(720, 330);
		assertTrue(device.screen().contains(MUSIC_ON));
		assertTrue(musicPlaying());
		// The third tap leaves music off, and the relaunch below reads that back from the saved
		// setting.
		device.tap(720, 330);

		Device relaunched = menu();
		assertTrue(relaunched.screen().contains(MUSIC_OFF));
		assertFalse(musicPlaying());
	}

	@Test
	public void signInShowsThePlayGamesItemsOnTheNextRebuildAndSignOutHidesThem() {
		Device device = menu();
		device.tap(585, 200);
		assertTrue(GameActivity.GCONNECTED);
		// Signing in does not change the menu at once; the music tap at 720,330 rebuilds it with
		// the Play Games items.
		assertTrue(device.screen().contains(SIGN_IN));
		device.tap(720, 330);
		String screen = device.screen();
		assertTrue(screen.contains(SIGN_OUT) && screen.contains(RECORDS) && screen.contains(ACHIEVEMENTS));
		assertFalse(screen.contains(SIGN_IN));

		device.tap(605, 70);
		// Both screens are started for a result with request code 9999.
		assertTrue(device.screen().contains("started #Intent;action=com.google.android.gms.games.VIEW_LEADERBOARD_SCORES;S.com.google.android.gms.games.LEADERBOARD_ID=YOUR_LEADERBOARD_ID;end request 9999"));
		device.tap(490, 70);
		assertTrue(device.screen().contains("started #Intent;action=com.google.android.gms.games.VIEW_ACHIEVEMENTS;end request 9999"));

		device.tap(720, 70);
		// Signing out hides the items without a rebuild.
		assertFalse(GameActivity.GCONNECTED);
		screen = device.screen();
		assertTrue(screen.contains(SIGN_IN));
		assertFalse(screen.contains(SIGN_OUT) || screen.contains(RECORDS) || screen.contains(ACHIEVEMENTS));
	}

	@Test
	public void optionsFlipTheSoundLabelAndCreditsShowsNothing() {
		Device device = menu();
		device.key(KeyEvent.KEYCODE_MENU);
		String options = device.screen();
		assertTrue(options.contains("gfx/menu/menuOptions_background.png 400,240"));
		assertTrue(options.contains("\"Sound              ON\""));

		device.tap(300, 190);
		assertTrue(device.screen().contains("\"Sound              OFF\""));
		assertFalse(LevelManager.isSoundOn());
		String soundOff = device.screen();
		// Tapping 170,120 on the options screen changes nothing.
		device.tap(170, 120);
		assertEquals(soundOff, device.screen());

		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.screen().contains("gfx/menu/menu_background.png"));
	}

	@Test
	public void backAsksBeforeExiting() {
		Device device = menu();
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.screen().contains("dialog \"Exit\" \"Are you sure you want to exit?\" [Yes] [No]"));
		device.dialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(device.screen().contains("dialog"));
		assertFalse(device.activity.isFinishing());

		device.key(KeyEvent.KEYCODE_BACK);
		device.dialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.activity.isFinishing());
		// Driving the lifecycle to destroy lets onDestroy run with isFinishing true.
		device.controller.pause().stop().destroy();
	}

	@Test
	public void rateDialogComesAfterEnoughLaunchesAndDays() {
		Context context = RuntimeEnvironment.getApplication();
		// The saved count of 5 plus this launch gives 6, short of 7, so no dialog shows. The next
		// launch makes 7, and a first launch at 1 ms is long over three days.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 5).putLong("date_firstlaunch", 1).commit();
		assertFalse(menu().screen().contains("dialog"));

		Device device = menu();
		assertTrue(device.screen().contains("dialog \"Rate this game\""));
		// Remind me later sets the count to 0, so the next launch only reaches 1.
		device.dialog(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(menu().screen().contains("dialog"));

		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).commit();
		// A count of 6 plus this launch gives 7 again; Rate it opens the store page through
		// startActivity, which shows as request -1.
		device = menu();
		device.dialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.screen().contains("started market://details?id=it.welnozo.ninja.run.tsukai request -1"));
		// Rate it set the stop flag, so even at 7 launches no dialog comes.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).commit();
		assertFalse(menu().screen().contains("dialog"));
	}
}
