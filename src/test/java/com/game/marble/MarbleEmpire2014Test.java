/*
 * Robolectric tests for the launched game activity. The content view must hold the GL surface and
 * the shared ad layout, and the featured-app dialog must appear only after a delay. A leaderboard
 * request must first go through the VIEW_LEADERBOARDS step and later carry the best score. The
 * bundled SQLite database copy must never overwrite an existing database.
 */
package com.game.marble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.GameLibActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MarbleEmpire2014Test {

	private MarbleEmpire2014 launch() {
		return Robolectric.buildActivity(MarbleEmpire2014.class).setup().get();
	}

	@Test
	public void launchShowsTheGameWithItsAdsAndLaterTheFeaturedApp() {
		MarbleEmpire2014 activity = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content root's first child is a container whose own first child is the GL surface.
		// The second child is the static adViewLayout.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(GameLibActivity.adViewLayout, content.getChildAt(1));
		assertTrue(GameLibActivity.adViewLayout.getChildAt(0) instanceof MoPubView);
		// Right after launch no dialog exists yet; it should appear only once the main looper
		// advances.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Ten seconds of simulated time are enough for the delayed featured-app dialog to be
		// shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		AlertDialog featured = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(featured.isShowing());
		assertEquals("Marble Puzzle", shadowOf(featured).getTitle());
	}

	@Test
	public void showLeaderboardSignsInFirstAndSubmittedScoresReachIt() {
		ActivityController<MarbleEmpire2014> controller = Robolectric.buildActivity(MarbleEmpire2014.class).setup();
		MarbleEmpire2014 activity = controller.get();
		// The first call starts an intent with the VIEW_LEADERBOARDS action instead of the
		// leaderboard with scores.
		MarbleEmpire2014.showLeaderboard();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
				shadowOf(activity).getNextStartedActivity().getAction());
		// Cycling the activity through pause, stop, start and resume and then idling must not
		// start any other activity.
		controller.pause().stop().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(activity).getNextStartedActivity());

		MarbleEmpire2014.submitScore(1200);
		// 900 is submitted after 1200, yet the expected best score is 1200, so the intent carries
		// the highest score, not the latest.
		MarbleEmpire2014.submitScore(900, 2);
		MarbleEmpire2014.showLeaderboard();
		Intent leaderboard = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(com.game.marble.empire.free.R.string.leaderboard_best_score),
				leaderboard.getStringExtra("leaderboardId"));
		// The extra is a boxed Long, so the expected value must be 1200L; an Integer 1200 would
		// not be equal to it.
		assertEquals(1200L, leaderboard.getSerializableExtra("bestScore"));
	}

	@Test
	public void bundledDatabaseIsCopiedOnceAndAnExistingOneIsLeftAlone() {
		MarbleEmpire2014 activity = launch();
		File db = activity.getDatabasePath("marble_empire_db.sqlite");
		// The first copy creates the database from the bundled db/ asset, and that copy has
		// version 1.
		GameLibActivity.copySqlite("db/", "marble_empire_db.sqlite");
		SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, 0);
		assertEquals(1, database.getVersion());
		// Raising the version marks the file, so the later checks can tell whether it was
		// overwritten.
		database.setVersion(2);
		database.close();

		// Neither copy path may replace an existing file, so the version must still read 2.
		SqliteUtil.copySqlite();
		GameLibActivity.copySqlite("db/", "marble_empire_db.sqlite");
		database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(2, database.getVersion());
		database.close();

		// Once the file is deleted, SqliteUtil.copySqlite writes the bundled version 1 again.
		assertTrue(db.delete());
		SqliteUtil.copySqlite();
		database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, database.getVersion());
		database.close();

		// Asking for an asset that does not exist must not leave an empty database file behind.
		GameLibActivity.copySqlite("db/", "missing.sqlite");
		assertFalse(activity.getDatabasePath("missing.sqlite").exists());
	}
}
