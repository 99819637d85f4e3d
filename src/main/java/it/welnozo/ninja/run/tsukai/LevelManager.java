package it.welnozo.ninja.run.tsukai;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.Games;

/**
 * The player's settings and progress, kept in SharedPreferences: music and sound, the level to
 * play, the highest unlocked level and the record. While signed in, a new record also goes to the
 * leaderboard and samurai kicks unlock their achievements.
 */
public class LevelManager
{
	private static final String PREFERENCES = "levels";
	/**
	 * One past the last level: three screens of 12 levels.
	 */
	private static final int END_LEVEL = 37;
	private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	/**
	 * Samurai kicks in one run that unlock each achievement.
	 */
	private static final int[] SAMURAI_KICKS = { 1, 10, 25 };
	private static final String[] SAMURAI_ACHIEVEMENT_IDS = { "YOUR_SAMURAI_ACHIEVEMENT_1_ID",
			"YOUR_SAMURAI_ACHIEVEMENT_10_ID", "YOUR_SAMURAI_ACHIEVEMENT_25_ID" };

	/**
	 * The level is kept only in memory. It starts at 1 in each process until setLevel or
	 * setContinueLevel changes it.
	 */
	private static int level = 1;

	private static SharedPreferences preferences()
	{
		// This needs ResourcesManager prepared, since the preferences come from its game context.
		return ResourcesManager.getInstance().getGamecontext()
				.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static boolean isMusicOn()
	{
		return preferences().getBoolean("music", true);
	}

	public static void setMusic(boolean on)
	{
		preferences().edit().putBoolean("music", on).commit();
	}

	public static boolean isSoundOn()
	{
		return preferences().getBoolean("sound", true);
	}

	public static void setSound(boolean on)
	{
		preferences().edit().putBoolean("sound", on).commit();
	}

	public static int getLevel()
	{
		return level;
	}

	/**
	 * Sets and saves the level to play. Callers pass 0 as the second value, which nothing reads.
	 */
	public static void setLevel(int level, int value)
	{
		LevelManager.level = level;
		preferences().edit().putInt("level", level).commit();
	}

	/**
	 * Makes the saved level the one to play again, also after a restart.
	 */
	public static void setContinueLevel()
	{
		level = preferences().getInt("level", 1);
	}

	public static int getMaxLevel()
	{
		return preferences().getInt("maxLevel", 1);
	}

	public static int getEndLevel()
	{
		return END_LEVEL;
	}

	public static int getScore()
	{
		return preferences().getInt("score", 0);
	}

	/**
	 * Keeps the score as the record only when it beats the saved one.
	 */
	public static void setScore(int score)
	{
		// The score must be strictly greater, so an equal score is neither saved nor submitted
		// again. A record made while signed out is only saved here.
		if (score > getScore())
		{
			preferences().edit().putInt("score", score).commit();
			if (GameActivity.GCONNECTED)
				Games.Leaderboards.submitScore(ResourcesManager.getInstance().activity.getApiGoogleClient(),
						LEADERBOARD_ID, score);
		}
	}

	public static void unlockSamuraiAchievements(int count)
	{
		if (GameActivity.GCONNECTED)
		{
			for (int i = 0; i < SAMURAI_KICKS.length; i++)
			{
				// Only an exact match unlocks, at 1, 10 or 25. A count that skips past one, say 9
				// then 11, unlocks nothing.
				if (count == SAMURAI_KICKS[i])
					Games.Achievements.unlock(ResourcesManager.getInstance().activity.getApiGoogleClient(),
							SAMURAI_ACHIEVEMENT_IDS[i]);
			}
		}
	}
}
