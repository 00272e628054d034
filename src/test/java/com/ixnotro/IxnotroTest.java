/*
 * Robolectric tests for the static Ixnotro entry points and the classes behind them. They cover
 * rating prompts, the quit dialog, the more-apps list, the featured-app dialog and notification,
 * AdManager's list expiry and ImageLoader's caches. Each test builds a bare host Activity, calls
 * Ixnotro, and checks the shown dialogs, started intents or posted notifications through
 * Robolectric shadows. The three listed apps and the featured one come from the bundled raw JSON.
 */
package com.ixnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IxnotroTest {
	/**
	 * This is the package of the featured entry in the bundled list. Installing it on the package
	 * manager hides the offer.
	 */
	private static final String FEATURED = "com.example.marble.puzzle";

	/**
	 * Returns a plain activity that has been created, started and resumed.
	 */
	private Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startedClass(Activity activity) {
		// Throws NullPointerException when nothing was started, because getNextStartedActivity
		// then returns null.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rateDialogPromptsOnEveryThirdCallUntilRated() {
		Activity activity = host();
		Ixnotro.rateDialog(activity);
		Ixnotro.rateDialog(activity);
		// Two calls show nothing; the third call is the one that prompts.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Ixnotro.rateDialog(activity);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// The positive button opens this game's own market page.
		assertEquals(Uri.parse("market://details?id=com.game.marble.empire.free"),
				shadowOf(activity).getNextStartedActivity().getData());

		// After rating, three more calls, which include another third call, must not add any
		// dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		for (int i = 0; i < 3; i++) {
			Ixnotro.rateDialog(activity);
		}
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void onceRatedTheOtherPromptsGiveWayToMoreApps() {
		Activity unrated = host();
		Ixnotro.showRateDialogSimple(unrated);
		Ixnotro.rateOrShowMoreAppsDialog(unrated);
		Ixnotro.rateOrShowMoreApps(unrated);
		// Before rating, each of the three calls shows a dialog.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertFalse(Ixnotro.isAppRated(unrated));
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(Ixnotro.isAppRated(unrated));
		// Rating from these prompts also finishes the host activity.
		assertTrue(unrated.isFinishing());

		Activity rated = host();
		Ixnotro.showRateDialogSimple(rated);
		// The rated state carries over to a new activity, so showRateDialogSimple now adds no
		// dialog and the count stays at 3.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		Ixnotro.rateOrShowMoreAppsDialog(rated);
		assertTrue(ShadowDialog.getLatestDialog() instanceof QuitDialog);
		Ixnotro.rateOrShowMoreApps(rated);
		assertEquals(MoreAppsListActivity.class.getName(), startedClass(rated));
		assertTrue(rated.isFinishing());
	}

	@Test
	public void quitDialogYesOpensMoreAppsAndNoQuits() {
		Activity first = host();
		Ixnotro.showMoreAppsDialog(first);
		Dialog quit = ShadowDialog.getLatestDialog();
		// The yes button starts the list, finishes the host and dismisses the dialog.
		quit.findViewById(R.id.adc_btn_yes).performClick();
		assertEquals(MoreAppsListActivity.class.getName(), startedClass(first));
		assertTrue(first.isFinishing());
		assertFalse(quit.isShowing());

		Activity second = host();
		Ixnotro.showMoreAppsDialog(second);
		ShadowDialog.getLatestDialog().findViewById(R.id.adc_btn_quit).performClick();
		// The quit button starts nothing but still finishes the host.
		assertNull(shadowOf(second).getNextStartedActivity());
		assertTrue(second.isFinishing());
	}

	@Test
	public void moreAppsListsTheBundledAppsAndOpensTheirMarketPages() {
		Activity activity = host();
		Ixnotro.showMoreApps(activity);
		MoreAppsListActivity screen = Robolectric.buildActivity(MoreAppsListActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = screen.getListView();
		// The bundled JSON has three apps, so the empty label stays hidden.
		assertEquals(3, list.getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.emptyLabel).getVisibility());
		// With no convertView, the adapter inflates a fresh row for position 1.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Bubble Shooter", ((TextView) row.findViewById(R.id.title)).getText().toString());

		// Clicking position 1 goes through onListItemClick, which appends that app's package to
		// the market prefix.
		list.performItemClick(row, 1, 1);
		assertEquals(Uri.parse("market://details?id=com.example.bubble.shooter"),
				shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void featuredAppNotificationOpensItsMarketPage() {
		// Runs AsyncTasks inline on the calling thread, so background work finishes before the
		// assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = host();
		Ixnotro.startNotificationFeatruedApp(activity, R.drawable.amazon);
		// The featured-app notification is looked up under id 1.
		Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Marble Puzzle", shadowOf(notification).getContentTitle());
		assertEquals("Match three marbles in a row", shadowOf(notification).getContentText());

		// getSavedIntent gives the intent inside the PendingIntent, which launches
		// NotificationActivity directly.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
		assertEquals(Uri.parse("market://details?id=" + FEATURED), shadowOf(opened).getNextStartedActivity().getData());
		// NotificationActivity finishes right after it starts the market page.
		assertTrue(opened.isFinishing());
	}

	@Test
	public void anInstalledFeaturedAppIsNeitherOfferedNorNotified() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = host();
		Ixnotro.showFeatuedAppDialog(activity, 500);
		// While the app is not installed, the offer shows one dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		PackageInfo installed = new PackageInfo();
		installed.packageName = FEATURED;
		shadowOf(activity.getPackageManager()).installPackage(installed);
		Ixnotro.showFeatuedAppDialog(activity, 500);
		Ixnotro.startNotificationFeatruedApp(activity, R.drawable.amazon);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Once the app is installed, neither the dialog nor a notification appears.
		assertEquals(0, shadowOf(activity.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void appListIsReadAgainOnceOlderThanTheTimeout() {
		AdManager manager = AdManager.getInstance(host());
		ArrayList<App> apps = manager.getApps();
		// Within the timeout, the same list object is returned.
		assertSame(apps, manager.getApps());
		// With -1, every call reloads and returns a new list. The finally block restores the
		// one-day default so other tests in the same process keep caching.
		Ixnotro.setConfigExpireTimeout(-1);
		try {
			assertNotSame(apps, manager.getApps());
		} finally {
			Ixnotro.setConfigExpireTimeout(24 * 60 * 60 * 1000L);
		}
	}

	@Test
	public void imageLoaderFetchesAnIconOnceAndGivesNullWhenItFails() throws Exception {
		// The app's own drawable file serves as a valid PNG body.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/amazon.png"));
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Activity activity = host();
			assertNotNull(new ImageLoader(activity).getBitmap(base + "/icon.png"));
			// A new loader still avoids the network because the memory map is static and the cache
			// directory is shared, so the server sees exactly one request.
			assertNotNull(new ImageLoader(activity).getBitmap(base + "/icon.png"));
			assertEquals(1, requests.get());
			// No handler matches /missing.png, so the server answers 404, getInputStream throws,
			// and getBitmap returns null.
			assertNull(new ImageLoader(activity).getBitmap(base + "/missing.png"));
		} finally {
			server.stop(0);
		}
	}
}
