/*
 * Shows cross-promotion and rating prompts for an Android app through static helpers on a class
 * that cannot be instantiated. A featured app is the first entry of AdManager's featured list. It
 * is shown either as a status-bar notification, built on a background AsyncTask, or as an alert
 * dialog, and both paths skip it when its package is already installed. The rating helpers share
 * two keys in the default SharedPreferences, "rated_pref" and "times_used_pref". Every store link
 * appends a package name to IConstants.CURRENT_MARKET, so a value set through setMarket applies to
 * any link opened afterwards.
 */
package com.ixnotro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;
import com.ixnotro.utils.Utils;

public class Ixnotro {


	/**
	 * AsyncTask for getting server data
	 * 
	 */
	static class RetrieveServerDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The activity is the Context for the install check, the PendingIntent and the
		 * notification service, and it is held for as long as the task runs.
		 */
		private Activity activity;
		/**
		 * Filled in doInBackground; it stays null when no featured app is returned.
		 */
		private App app;
		/**
		 * Drawable resource id for the notification's small icon, passed through from
		 * startNotificationFeatruedApp.
		 */
		private int icon;

		public RetrieveServerDataTask(Activity act, int icon) {
			this.activity = act;
			this.icon = icon ;
		}

		/**
		 * Runs off the UI thread, so the featured-app lookup and notification never block the
		 * caller; it returns null in every case, and any exception is logged under "ERRRROr"
		 * instead of being rethrown.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				app = getFeaturedApp(activity);
				// Stops quietly when there is nothing to promote or the user already has the
				// package, so no notification is posted for an installed app.
				if (app == null||Utils.isAppInstalled(activity, app.getPackageName()))
					return null;
				Log.e("app is ", app.getPackageName());
				// Because the id is fixed, each new featured-app notification replaces the previous
				// one instead of stacking.
				int notificationId = 1;
				// Build Intent for notification content
				Intent resultIntent = new Intent(activity,
						NotificationActivity.class);
				// These extras tell NotificationActivity which app was tapped: its package name
				// and its app id.
				resultIntent.putExtra("packageName", app.getPackageName());
				resultIntent.putExtra("appId", app.getId());

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so a
				// later notification overwrites the extras of an earlier pending one instead of
				// creating a second intent.
				PendingIntent viewPendingIntent = PendingIntent.getActivity(
						activity, 0, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// Notification
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
						activity)
						.setSmallIcon(icon)
						.setContentTitle(app.getTitle())
						.setContentText(app.getSlogan())
						.setContentIntent(viewPendingIntent).setAutoCancel(true);

				// Get an instance of the NotificationManager service
				NotificationManager notificationManager = (NotificationManager) activity
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// Build the notification and issues it with notification
				// manager.
				notificationManager.notify(notificationId,
						notificationBuilder.build());

			} catch (Exception ex) {
				Log.e("ERRRROr", "" + ex.getMessage());
			}
			return null;
		}

		protected void onPostExecute() {
		}
	}

	/**
	 * Every member is static, so callers use the class only through its static methods.
	 */
	private Ixnotro() {
	}

	/**
	 * Returns null when no featured app can be read, so callers must check for null before use, as
	 * both promotion paths here do.
	 */
	public static App getFeaturedApp(Context ctx) {
		App featuredApp = null;
		AdManager adManager = AdManager.getInstance(ctx);
		try {
			// Only the first featured app is used. Any exception here, such as an empty list, is
			// swallowed and the method returns null.
			featuredApp = adManager.getFeaturedApps().get(0);
		} catch (Exception ex) {
		}
		return featuredApp;
	}

	/**
	 * Build.VERSION.SDK is a numeric string that is parsed and compared with HONEYCOMB (API 11).
	 * For example, "10" gives 10 < 11 and the default-themed builder, while "19" takes the Holo
	 * Light branch, whose two-argument constructor is why the NewApi lint warning is suppressed.
	 */
	@SuppressLint("NewApi")
	public static AlertDialog.Builder getAlertDialogBuilder(Activity activity){
		AlertDialog.Builder builder ;
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(activity);
		}else{
			builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
		}
		return builder;
	}
	
	/**
	 * Only starts the task and returns at once; the notification, if any, appears later from the
	 * background thread.
	 */
	public static void startNotificationFeatruedApp(Activity activity, int icon) {
		new RetrieveServerDataTask(activity,icon).execute();
	}

	public static void showMoreApps(final Activity activity) {
		Intent i = new Intent(activity, MoreAppsListActivity.class);
		activity.startActivity(i);

	}

	/**
	 * Both buttons finish the calling activity and dismiss the dialog; "yes" first opens
	 * MoreAppsListActivity, so the list takes the place of the finishing screen.
	 */
	public static void showMoreAppsDialog(final Activity activity) {
		final QuitDialog dialog = new QuitDialog(activity);
		View.OnClickListener yesListner = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, MoreAppsListActivity.class);
				activity.startActivity(i);
				activity.finish();
				dialog.dismiss();
			}
		};
		View.OnClickListener noListner = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				activity.finish();

				dialog.dismiss();
			}
		};

		dialog.setYesClickListner(yesListner);
		dialog.setNoClickListner(noListner);

		dialog.show();

	}

	/**
	 * While "rated_pref" is false, the rating dialog is shown on every call; once it is true, the
	 * more-apps dialog is shown instead. Both rating buttons finish the activity, and the positive
	 * one also marks the app as rated before opening its store page.
	 */
	public static void rateOrShowMoreAppsDialog(final Activity activity) {

		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);

		final SharedPreferences.Editor editor = settings.edit();
		int count;
		boolean rated = settings.getBoolean("rated_pref", false);

		String appName = activity.getString(R.string.app_name);

		String app = activity.getString(R.string.app);

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setMessage(String
				.format(activity.getString(R.string.rate_message), appName));

		alert.setPositiveButton(
				String.format(activity.getString(R.string.rate), app),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						editor.putBoolean("rated_pref", true);
						editor.commit();
						Intent marketIntent = new Intent(
								"android.intent.action.VIEW",
								Uri.parse(IConstants.CURRENT_MARKET
										+ activity.getPackageName()));
						activity.startActivity(marketIntent);
						activity.finish();
					}

				});

		alert.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						activity.finish();
					}

				});
		if (!rated) {

			// The counter is incremented and committed, then set back to 0 and committed again, so
			// after each call it holds 0.
			count = settings.getInt("times_used_pref", 0);
			editor.putInt("times_used_pref", count + 1);
			editor.commit();

			editor.putInt("times_used_pref", 0);
			editor.commit();
			alert.show();
		} else {
			showMoreAppsDialog(activity);
		}

	}

	/**
	 * Unlike the other rating helpers, this one counts calls before prompting, and neither button
	 * finishes the activity.
	 */
	public static void rateDialog(final Activity activity) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);

		final SharedPreferences.Editor editor = settings.edit();
		int count;
		boolean rated = settings.getBoolean("rated_pref", false);

		String appName = activity.getString(R.string.app_name);

		String app = activity.getString(R.string.app);

		AlertDialog.Builder alert = getAlertDialogBuilder(activity);

		alert.setMessage(String
				.format(activity.getString(R.string.rate_message), appName));

		alert.setPositiveButton(
				String.format(activity.getString(R.string.rate), app),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						editor.putBoolean("rated_pref", true);
						editor.commit();
						Intent marketIntent = new Intent(
								"android.intent.action.VIEW",
								Uri.parse(IConstants.CURRENT_MARKET
										+ activity.getPackageName()));
						activity.startActivity(marketIntent);
					}

					

				});

		alert.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}

				});
		if (!rated) {

			// Worked example from a fresh install: call 1 reads 0 and stores 1, call 2 reads 1 and
			// stores 2, and call 3 reads 2, stores 3, then resets to 0 and shows the dialog. The
			// prompt therefore appears on every third call until the user taps rate.
			count = settings.getInt("times_used_pref", 0);
			editor.putInt("times_used_pref", count + 1);
			editor.commit();
			if (count == 2) {
				editor.putInt("times_used_pref", 0);
				editor.commit();
				alert.show();
			}
		}

	}

	/**
	 * Uses the same rating dialog, but a rated app goes straight to MoreAppsListActivity, and the
	 * calling activity is finished in both branches as well as by either button.
	 */
	public static void rateOrShowMoreApps(final Activity activity) {

		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);

		final SharedPreferences.Editor editor = settings.edit();
		int count;
		boolean rated = settings.getBoolean("rated_pref", false);

		String appName = activity.getString(R.string.app_name);

		String app = activity.getString(R.string.app);

		AlertDialog.Builder alert = getAlertDialogBuilder(activity);

		alert.setMessage(String
				.format(activity.getString(R.string.rate_message), appName));

		alert.setPositiveButton(
				String.format(activity.getString(R.string.rate), app),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.cancel();
						editor.putBoolean("rated_pref", true);
						editor.commit();
						Intent marketIntent = new Intent(
								"android.intent.action.VIEW",
								Uri.parse(IConstants.CURRENT_MARKET
										+ activity.getPackageName()));
						activity.startActivity(marketIntent);
						activity.finish();
					}

				});

		alert.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						activity.finish();
					}

				});
		if (!rated) {

			// As in rateOrShowMoreAppsDialog, the counter is raised and then reset within one
			// call, so it does not decide whether the dialog appears.
			count = settings.getInt("times_used_pref", 0);
			editor.putInt("times_used_pref", count + 1);
			editor.commit();

			editor.putInt("times_used_pref", 0);
			editor.commit();
			alert.show();
		} else {
			showMoreApps(activity);
			activity.finish();
		}

	}

	/**
	 * Shows a one-time download prompt for the featured app; any exception, including one from the
	 * icon load, ends the method silently without a dialog.
	 */
	public static void showFeatuedAppDialog(final Activity activity,
			int coinsCount) {
		try {
			App app = getFeaturedApp(activity);

			if (app == null||Utils.isAppInstalled(activity, app.getPackageName())) {
				return;
			}
			ImageLoader imgLoader = new ImageLoader(
					activity.getApplicationContext());
			// A null bitmap leaves the dialog without an icon and does not stop it from showing.
			Bitmap bmp = imgLoader.getBitmap(app.getIconPath());

			// The preference key is the featured app's package name, so each promoted app gets its
			// own downloaded flag, and a new featured app is offered even if an earlier one was
			// accepted.
			final String DOWNLOADED_PREF = app.getPackageName();
			final SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(activity);

			final SharedPreferences.Editor editor = settings.edit();

			boolean downloaded = settings.getBoolean(DOWNLOADED_PREF, false);
			String appName = app.getTitle();

			String rateMsg = "Get our new App " + appName + " for FREE! :)";

			AlertDialog.Builder alert = getAlertDialogBuilder(activity);

			if (bmp != null) {
				alert.setIcon(new BitmapDrawable(bmp));

			}
			alert.setTitle(appName);
			alert.setMessage(rateMsg);

			// The coin count only appears in the button text; for example, 5 gives "Download (earn
			// 5coins)", and nothing here awards coins.
			alert.setPositiveButton("Download (earn " + coinsCount + "coins)",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// The package is marked before the store opens, so this dialog does
							// not reappear for that app whether or not the install completes.
							editor.putBoolean(DOWNLOADED_PREF, true);
							editor.commit();
							Intent marketIntent = new Intent(
									"android.intent.action.VIEW",
									Uri.parse(IConstants.CURRENT_MARKET
											+ app.getPackageName()));
							activity.startActivity(marketIntent);
						}

					});

			alert.setNegativeButton(activity.getString(R.string.rate_later),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.cancel();
						}

					});

			// The dialog is fully built before this check, but it is shown only for an app whose
			// download button was never tapped.
			if (!downloaded) {
				alert.show();

			}
		} catch (Exception ex) {
		}

	}

	/**
	 * Writes a shared static field in IConstants, so the new timeout applies process-wide to any
	 * code that reads it afterwards.
	 */
	public static void setConfigExpireTimeout(long configExpireTimeout) {
		IConstants.configExpireTimeout = configExpireTimeout;
	}

	/**
	 * Reads the same flag that the rating dialogs' positive buttons set to true; it defaults to
	 * false.
	 */
	public static boolean isAppRated(final Activity activity) {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);

		return settings.getBoolean("rated_pref", false);

	}

	/**
	 * Replaces the store URL prefix that each rating or download button reads when clicked, so the
	 * change also reaches dialogs already on screen.
	 */
	public static void setMarket(String market) {
		IConstants.CURRENT_MARKET = market;
	}
	
	
	
	/**
	 * Shows the rating dialog with a star icon on each call while unrated and does nothing once
	 * rated; neither button finishes the activity.
	 */
	public static void showRateDialogSimple(final Activity activity) {
		
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);

		final SharedPreferences.Editor editor = settings.edit();
		int count;
		boolean rated = settings.getBoolean("rated_pref", false);

		String appName = activity.getString(R.string.app_name);

		String app = activity.getString(R.string.app);

		AlertDialog.Builder alert = getAlertDialogBuilder(activity);
		alert.setIcon(android.R.drawable.btn_star);

		alert.setMessage(String.format(
				activity.getString(R.string.rate_message), appName));

		alert.setPositiveButton(
				String.format(activity.getString(R.string.rate), app),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.cancel();
						editor.putBoolean("rated_pref", true);
						editor.commit();
						Intent marketIntent = new Intent(
								"android.intent.action.VIEW",
								Uri.parse(IConstants.CURRENT_MARKET
										+ activity.getPackageName()));
						activity.startActivity(marketIntent);
					}

				});

		alert.setNegativeButton(activity.getString(R.string.rate_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}

				});
		if (!rated) {
			count = settings.getInt("times_used_pref", 0);
			editor.putInt("times_used_pref", count + 1);
			editor.commit();
			editor.putInt("times_used_pref", 0);
			editor.commit();
			alert.show();
		}

	}
}
