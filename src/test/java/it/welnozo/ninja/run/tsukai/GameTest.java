/*
 * Robolectric tests that play the game through Device and read the results from its text rendering
 * of the screen. game() waits out the two-second splash, then taps Play and level 1, so each test
 * starts a fresh run. The helpers pull the score and the player's frame and height out of the
 * screen with regular expressions, and they count sounds by the engine's log lines. Some tests set
 * private GameScene fields by reflection to force states that random play would not give in time.
 */
package it.welnozo.ninja.run.tsukai;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Group 1 is the number just before a closing quote, which is the score line of the score
	 * text.
	 */
	private static final Pattern SCORE = Pattern.compile("Score: (\\d+)\"");
	/**
	 * Group 1 is the player's animation frame and group 2 is its y; its x stays at 150.
	 */
	private static final Pattern PLAYER = Pattern.compile("player\\.png#(\\d+) 150,(-?\\d+)");

	private static Device game() {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(585, 330);
		device.tap(170, 380);
		return device;
	}

	private static int score(Device device) {
		Matcher matcher = SCORE.matcher(device.screen());
		matcher.find();
		return Integer.parseInt(matcher.group(1));
	}

	private static int player(Device device, int group) {
		Matcher matcher = PLAYER.matcher(device.screen());
		matcher.find();
		return Integer.parseInt(matcher.group(group));
	}

	private static int played(String sound) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
			count += item.msg.equals("Sound play sfx/" + sound) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void theRunScoresWithTheRecordAndBringsObstaclesFromTheRight() {
		Device device = game();
		String screen = device.screen();
		assertTrue(screen.contains("gfx/game/player.png#8 150,60"));
		assertTrue(screen.contains("gfx/game/jump_b.png 100,32") && screen.contains("gfx/game/slide_b.png 700,32"));
		assertTrue(screen.contains("view \"Ad\""));
		// Score and record both reach 5 within 1.2 s, so with no saved record the record shown
		// follows the running score.
		assertTrue(device.waitFor("\"Record: 5\\nScore: 5\"", 1.2));
		// No obstacle has entered yet, but one must enter within the next 3.2 s.
		assertFalse(Pattern.compile("(ghost|samurai|dragon5|castle)\\.png(#\\d)? \\d").matcher(device.screen()).find());
		device.waitSeconds(3.2);
		assertTrue(Pattern.compile("(ghost|samurai|dragon5|castle)\\.png(#\\d)? \\d").matcher(device.screen()).find());
	}

	/** Past 100 points each fifth of a second adds 0.0003 to the game's time scale. */
	@Test
	public void pastAHundredPointsTheGameSpeedsUp() throws ReflectiveOperationException {
		Device device = game();
		GameScene scene = (GameScene) device.activity.getEngine().getScene();
		Field score = GameScene.class.getDeclaredField("score");
		Field timeLapse = GameScene.class.getDeclaredField("timeLapse");
		score.setAccessible(true);
		timeLapse.setAccessible(true);
		device.waitSeconds(1);
		assertEquals(1, timeLapse.getFloat(scene), 0);
		// Going from 100 to 105 takes five fifths of a second, so the scale should become 1 + 5 ×
		// 0.0003 = 1.0015.
		score.setInt(scene, 100);
		device.waitFor("Score: 105\"", 1.1);
		assertEquals(1.0015, timeLapse.getFloat(scene), 1e-5);
	}

	@Test
	public void jumpOnlyFromTheGroundSlideOnItKickInTheAirAndPause() {
		Device device = game();
		device.tap(100, 32);
		device.waitSeconds(0.3);
		assertTrue(player(device, 2) > 150);
		// A second tap in the air starts no jump, so the jump sound stays at one play.
		device.tap(100, 32);
		assertEquals(1, played("jump.ogg"));
		device.touch(MotionEvent.ACTION_DOWN, 700, 32);
		device.waitSeconds(0.1);
		// The & ~1 clears the lowest bit, so frame 16 or 17 passes; sliding in the air gives these
		// frames, while back on the ground it gives 4 or 5.
		assertEquals(16, player(device, 1) & ~1);
		device.touch(MotionEvent.ACTION_UP, 700, 32);

		device.waitSeconds(2.5);
		device.touch(MotionEvent.ACTION_DOWN, 700, 32);
		device.waitSeconds(0.1);
		assertEquals(4, player(device, 1) & ~1);
		device.touch(MotionEvent.ACTION_UP, 700, 32);
		device.waitSeconds(0.1);
		// Once the button is released, the player is back in frames 8 to 15.
		assertTrue(player(device, 1) >= 8 && player(device, 1) <= 15);

		device.tap(400, 32);
		// While paused, the pause button moves up to 400,300 and the score holds; on resume it
		// returns to 400,32.
		assertTrue(device.screen().contains("gfx/game/pause.png 400,300"));
		int paused = score(device);
		device.waitSeconds(1);
		assertEquals(paused, score(device));
		device.tap(400, 300);
		assertTrue(device.screen().contains("gfx/game/pause.png 400,32"));
		device.waitSeconds(0.5);
		assertTrue(score(device) > paused);
	}

	@Test
	public void aHitKillsThenTheLevelRestartsAndAHigherScoreBecomesTheRecord() {
		Device device = game();
		assertTrue(device.waitFor("player.png#6", 30));
		int score = score(device);
		device.tap(400, 32);
		assertTrue(device.screen().contains("gfx/game/pause.png 400,32"));
		assertTrue(played("scream.ogg") > 0);
		assertTrue(device.waitFor("\"Score: 0\"", 2));
		// The higher score became the saved record, and the next run shows it beside a score of 1.
		assertEquals(score, LevelManager.getScore());
		assertTrue(device.waitFor("\"Record: " + score + "\\nScore: 1\"", 0.5));
	}

	@Test
	public void aLowerScoreKeepsTheRecord() {
		RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("score", 1000).commit();
		Device device = game();
		assertTrue(device.waitFor("\"Record: 1000\\nScore: 1\"", 0.5));
		assertTrue(device.waitFor("player.png#6", 30));
		assertTrue(device.waitFor("\"Score: 0\"", 2));
		assertEquals(1000, LevelManager.getScore());
	}

	/** The obstacles come at random, so the samurai is put on screen, at the height resetBody gives it. */
	@Test
	public void slidingIntoTheSamuraiKicksItForPoints() throws ReflectiveOperationException {
		Device device = game();
		device.waitSeconds(0.5);
		Field samurai = GameScene.class.getDeclaredField("samuraiBody");
		samurai.setAccessible(true);
		((Body) samurai.get(device.activity.getEngine().getScene())).setTransform(700 / PIXEL_TO_METER_RATIO_DEFAULT, 120 / PIXEL_TO_METER_RATIO_DEFAULT, 0);
		device.touch(MotionEvent.ACTION_DOWN, 700, 32);
		int before = 0;
		for (double waited = 0; played("slidekick.ogg") == 0; waited += 0.05) {
			assertTrue("no kick", waited < 3);
			// before keeps the score read just before the step in which the kick sound first
			// plays.
			before = score(device);
			device.waitSeconds(0.05);
		}
		device.waitSeconds(0.3);
		// The kick must add at least 26 points to that score within the next 0.35 s.
		assertTrue(before + " then " + score(device), score(device) >= before + 26);
		assertFalse(device.screen().contains("player.png#6"));
	}

	@Test
	public void backFromTheGameShowsAnInterstitialAndTheMainMenu() {
		Device device = game();
		device.key(KeyEvent.KEYCODE_BACK);
		String screen = device.screen();
		assertTrue(screen.contains("gfx/menu/play.png 585,330"));
		assertFalse(screen.contains("gfx/game/"));
		// The interstitial shows as a dialog with the message Ad and a Close button over the main
		// menu.
		assertTrue(screen.contains("\"Ad\" [Close]"));
		device.tap(720, 200);
		assertTrue(device.screen().contains("gfx/game/platform1.png 400,0"));
	}

	@Test
	public void soundOffSilencesTheGame() {
		Device device = new Device();
		device.waitSeconds(3);
		// The menu key opens options, 300,190 turns sound off and back returns; 720,200 then
		// starts a run in which the player jumps and later dies.
		device.key(KeyEvent.KEYCODE_MENU);
		device.tap(300, 190);
		device.key(KeyEvent.KEYCODE_BACK);
		device.tap(720, 200);
		device.tap(100, 32);
		assertTrue(device.waitFor("player.png#6", 30));
		device.waitSeconds(2);
		assertEquals(0, played("jump.ogg") + played("scream.ogg") + played("slidekick.ogg") + played("dragon.ogg"));
	}
}
