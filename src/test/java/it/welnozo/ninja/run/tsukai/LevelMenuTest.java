/*
 * Robolectric tests of the level menu. Progress is written to the "levels" preferences before the
 * Device is built, so the game starts with it, and levelMenu() waits out the splash and taps Play.
 * Tiles sit in a 4x3 grid at x 170, 320, 470 and 620 and y 380, 240 and 100, with twelve levels on
 * each screen.
 */
package it.welnozo.ninja.run.tsukai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelMenuTest {

	private static final String GAME = "gfx/game/platform1.png 400,0";

	private static void saveProgress(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt(key, value).commit();
	}

	private static Device levelMenu() {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(585, 330);
		return device;
	}

	/**
	 * split with limit -1 keeps trailing empty parts, so the part count minus one is the number of
	 * matches: "a;b;" split on ";" gives 3 parts, so 2.
	 */
	private static int count(String screen, String item) {
		return screen.split(item, -1).length - 1;
	}

	@Test
	public void onlyTheFirstLevelIsOpenAtFirstAndItPlays() {
		Device device = levelMenu();
		String screen = device.screen();
		assertTrue(screen.contains("gfx/menu/menuLevel_background.png 400,240"));
		assertTrue(screen.contains("\"1\" 170,380"));
		// With a max level of 1, the other 11 tiles on the first screen are locked.
		assertEquals(11, count(screen, "gfx/menu/lock.png"));

		device.tap(320, 380);
		device.tap(750, 240);
		assertEquals(screen, device.screen());

		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.screen().contains("gfx/menu/play.png 585,330"));
		device.tap(585, 330);
		assertEquals(screen, device.screen());
		device.tap(170, 380);
		assertTrue(device.screen().contains(GAME));
		assertEquals(1, LevelManager.getLevel());
	}

	@Test
	public void arrowsPageUpToTheLastUnlockedScreen() {
		saveProgress("maxLevel", 30);
		Device device = levelMenu();
		assertTrue(device.screen().contains("\"12\" 620,100"));
		assertEquals(0, count(device.screen(), "lock.png"));
		device.tap(50, 240);
		assertTrue(device.screen().contains("\"1\" 170,380"));

		device.tap(750, 240);
		assertTrue(device.screen().contains("\"13\" 170,380"));
		device.tap(750, 240);
		String last = device.screen();
		// The third screen holds levels 25 to 36: level 30 sits at 320,240, and 31 to 36 are the 6
		// locked tiles.
		assertTrue(last.contains("\"30\" 320,240"));
		assertEquals(6, count(last, "lock.png"));
		device.tap(750, 240);
		assertEquals(last, device.screen());

		// 170,100 is tile 33, which is locked, so nothing changes; 320,380 is tile 26, which
		// plays.
		device.tap(170, 100);
		assertEquals(last, device.screen());
		device.tap(320, 380);
		assertTrue(device.screen().contains(GAME));
		assertEquals(26, LevelManager.getLevel());
	}

	@Test
	public void continuePlaysTheSavedLevel() {
		saveProgress("level", 5);
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(720, 200);
		assertTrue(device.screen().contains(GAME));
		assertEquals(5, LevelManager.getLevel());
		assertFalse(device.screen().contains("gfx/menu/"));
	}
}
