// Stand-in for Google Play Games (a game service, not rebuilt): leaderboards kept on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final class Leaderboards {
		private static final Map<String, Long> mBestScores = new HashMap<String, Long>();

		/**
		 * The highest score per board stays in memory here; Play Games sends scores to its
		 * servers.
		 */
		public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = mBestScores.get(leaderboardId);
			if (best == null || score > best) {
				mBestScores.put(leaderboardId, score);
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public static synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
					.putExtra("leaderboardId", leaderboardId)
					.putExtra("bestScore", mBestScores.get(leaderboardId));
		}
	}
}
