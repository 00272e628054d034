/*
 * Robolectric tests for GameLibActivity's static API as called from the launched game. They cover
 * the featured-app dialog and coin awards, the earn-coins list, stored coins and referral awards,
 * the Amazon build's ads and purchases, share, like and rate intents, banner placement and
 * interstitials, analytics screen views and toasts. Each test first launches MarbleEmpire2014 or
 * GameLibActivity so the static methods have an activity to act on. The Amazon test resets the
 * static market settings in a finally block.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;
import com.game.marble.MarbleEmpire2014;
import com.ixnotro.EarnCoinsListActivity;
import com.ixnotro.R;
import com.ixnotro.utils.IConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameLibActivityTest {
	/**
	 * This is the game's own market page under the Google Play prefix.
	 */
	private static final String MARKET_PAGE = "market://details?id=com.game.marble.empire.free";

	private ActivityController<MarbleEmpire2014> launch() {
		return Robolectric.buildActivity(MarbleEmpire2014.class).setup();
	}

	/**
	 * Sending through the application reaches the registered receivers, and idling the main looper
	 * delivers the broadcast.
	 */
	private void sendReferral(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void featuredAppDownloadOpensItsPageAwardsCoinsAndIsNotOfferedAgain() {
		MarbleEmpire2014 activity = launch().get();
		GameLibActivity.showFeatuedAppDialog(activity, 500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.example.marble.puzzle"),
				shadowOf(activity).getNextStartedActivity().getData());
		// Downloading the featured app credits the 500 coins that were offered.
		assertEquals(500, GameLibActivity.getAwardCoins());

		int shown = ShadowDialog.getShownDialogs().size();
		GameLibActivity.showFeatuedAppDialog(activity, 500);
		// After a download the offer is not shown again, so the dialog count stays the same.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void showApplistOpensTheEarnCoinsScreenWithTheAwardCount() {
		MarbleEmpire2014 activity = launch().get();
		GameLibActivity.showApplist();
		Intent applist = shadowOf(activity).getNextStartedActivity();
		ListView list = Robolectric.buildActivity(EarnCoinsListActivity.class, applist).setup().get()
				.getListView();
		View row = list.getAdapter().getView(0, null, list);
		// The award of 500 reaches the list through the intent, where EarnCoinsListActivity's
		// slogan reads it.
		assertTrue(((TextView) row.findViewById(R.id.slogan)).getText().toString().contains("earn 500 coins"));
	}

	@Test
	public void coinsAddUpLastAcrossLaunchesAndComeFromReferrals() {
		ActivityController<MarbleEmpire2014> controller = launch();
		// The no-argument award and the referral together must add 1000, with the 20 on top, for
		// the next launch to read 1020.
		GameLibActivity.awardCoins();
		GameLibActivity.awardCoins(20);
		sendReferral(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
		controller.pause().stop().destroy();

		launch();
		assertEquals(1020, GameLibActivity.getAwardCoins());
		launch();
		// The launch after that reads 0, so a stored total is reported only once.
		assertEquals(0, GameLibActivity.getAwardCoins());
	}

	@Test
	public void referralWithoutReferrerOrObserverAwardsNothing() {
		launch();
		// With no referrer extra nothing is awarded, and with a referrer but no observer nothing
		// is awarded either.
		sendReferral(new Intent("com.android.vending.INSTALL_REFERRER"));
		ReferrerReceiver.setObeserver(null);
		sendReferral(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
		assertEquals(0, GameLibActivity.getAwardCoins());
	}

	@Test
	public void amazonBuildShowsItsAdsAndAwardsPurchasedCoinsOnlyWhenPaid() {
		// The market type is switched before the activity is created, which then sets
		// IConstants.CURRENT_MARKET to the Amazon prefix, as the next assertion checks.
		GameLibActivity.CURRENT_MARKET = GameLibActivity.MARKET_TYPE.AMAZON;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			GameLibActivity activity = Robolectric.buildActivity(GameLibActivity.class).setup().get();
			assertEquals("http://www.amazon.com/gp/mas/dl/android?p=", IConstants.CURRENT_MARKET);
			activity.setupAds("A", "M", "FULLSCREEN_A", "FULLSCREEN_M", "AMAZON");
			// Seven simulated seconds let the delayed ad setup and the featured-app notification
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
			assertEquals(1, ShadowLog.getLogsForTag("AmazonAds").size());
			assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).size());

			// PurchasingService answers unpaid until setAnswerPaid(true), so only the second
			// purchase awards the 300 coins.
			GameLibActivity.buyProductIdentifier(300, "coins_300");
			assertEquals(0, GameLibActivity.getAwardCoins());
			PurchasingService.setAnswerPaid(true);
			GameLibActivity.buyProductIdentifier(300, "coins_300");
			assertEquals(300, GameLibActivity.getAwardCoins());
		} finally {
			PurchasingService.setAnswerPaid(false);
			GameLibActivity.CURRENT_MARKET = GameLibActivity.MARKET_TYPE.GOOGLE_PLAY;
			IConstants.CURRENT_MARKET = "market://details?id=";
		}
	}

	@Test
	public void shareLikeAndRateStartTheirIntents() {
		MarbleEmpire2014 activity = launch().get();
		GameLibActivity.share("Beat my score", null);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is the message, a newline and the market page; the started chooser holds
		// the SEND intent in EXTRA_INTENT.
		assertEquals("Beat my score\n" + MARKET_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

		GameLibActivity.likeFacebookPage("https://page.example/marble");
		assertEquals(Uri.parse("https://page.example/marble"), shadowOf(activity).getNextStartedActivity().getData());
		// A null page falls back to a default page.
		GameLibActivity.likeFacebookPage(null);
		assertEquals(Uri.parse("https://page.example/studio"), shadowOf(activity).getNextStartedActivity().getData());

		GameLibActivity.rate();
		assertEquals(Uri.parse(MARKET_PAGE), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void bannerMovesAfterThreeSecondsHidesAndInterstitialShows() {
		MarbleEmpire2014 activity = launch().get();
		GameLibActivity.setAdBannerHidden();
		assertEquals(View.INVISIBLE, GameLibActivity.adViewLayout.getVisibility());

		GameLibActivity.setAdBannerAtTop();
		// The banner moves only after a delay, so three simulated seconds pass first. Moving the
		// banner also makes the hidden layout visible again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, GameLibActivity.adViewLayout.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.moPubView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);

		GameLibActivity.setAdBannerAtBottom();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		params = (RelativeLayout.LayoutParams) activity.moPubView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		GameLibActivity.showInterstitial();
		// Whether the interstitial was shown is checked through the MoPub log tag.
		assertTrue(ShadowLog.getLogsForTag("MoPub").stream().anyMatch(log -> log.msg.startsWith("interstitial shown")));
	}

	@Test
	public void resumeAndTrackAnalyticsViewSendScreenViews() {
		launch();
		GameLibActivity.trackAnalyticsView("LevelSelect");
		// A newline is appended to each message so contains can match a whole message ending.
		String hits = ShadowLog.getLogsForTag("GoogleAnalytics").stream().map(log -> log.msg + "\n")
				.collect(Collectors.joining());
		// The launch itself must send a screen view named package-activity; trackAnalyticsView
		// sends the name it is given.
		assertTrue(hits.contains(" screenview com.game.marble.empire.free-MarbleEmpire2014\n"));
		assertTrue(hits.contains(" screenview LevelSelect\n"));
	}

	@Test
	public void showToastNotificationShowsTheText() {
		launch();
		GameLibActivity.showToastNotification("Level up!");
		assertEquals("Level up!", ShadowToast.getTextOfLatestToast());
	}
}
