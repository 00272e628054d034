/*
 * Wraps Google Analytics in a lazily created singleton. getInstance builds the helper on its first
 * call and returns the same one afterwards, ignoring later arguments. trackScreenView sends
 * screen-view hits through the single tracker.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {

	public static GoogleAnalytics analytics;
	private Tracker tracker;
	private static AnalyticsHelper mInstance;

	public static AnalyticsHelper getInstance(Context context, String trackID) {
		if (mInstance == null) {
			mInstance = new AnalyticsHelper(context, trackID);
		}
		return mInstance;
	}

	public AnalyticsHelper(Context context, String trackID) {
		
		analytics = GoogleAnalytics.getInstance(context);
		// The period is in seconds, so queued hits are dispatched every 1800 s, or 30 minutes.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker(trackID);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);

	}

	public void trackScreenView(String activityName) {
		if (tracker == null) {
			Log.e("error", "analatics tracker is null");
		} else {
			tracker.setScreenName(activityName);
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}
}
