package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games (not served here, and its service can't be had): the intents name
 * the Play Games screens; submitting a score and unlocking an achievement log what they record.
 */
public final class Games {

	private static final String TAG = "Games";

	public static final class Leaderboards {

		public static Intent getLeaderboardIntent(final GoogleApiClient pClient, final String pLeaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", pLeaderboardId);
		}

		public static void submitScore(final GoogleApiClient pClient, final String pLeaderboardId, final long pScore) {
			// This ignores the client, so it logs even when the client is not connected; Play
			// Games needs a connected client.
			Log.i(TAG, "score " + pScore + " submitted to " + pLeaderboardId);
		}
	}

	public static final class Achievements {

		public static Intent getAchievementsIntent(final GoogleApiClient pClient) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public static void unlock(final GoogleApiClient pClient, final String pAchievementId) {
			Log.i(TAG, "achievement " + pAchievementId + " unlocked");
		}
	}
}
