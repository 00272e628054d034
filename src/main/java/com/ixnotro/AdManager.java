/*
 * Loads the promoted-app list from a raw JSON resource into one process-wide instance and caches
 * it until it is older than IConstants.configExpireTimeout, when the next call reads it again.
 * getFeaturedApps filters whatever getApps returns at that moment. getInstance keeps only the
 * application context, so the singleton never holds on to an activity.
 */
package com.ixnotro;

import android.content.Context;
import android.util.Log;

import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Keeps the list of promoted apps, read from res/raw/json, and reads it again once it is older
 * than IConstants.configExpireTimeout.
 */
public class AdManager {
	private static AdManager mInstance;
	private final Context mContext;
	private ArrayList<App> mApps;
	private long mLoadedAt;

	private AdManager(Context context) {
		mContext = context;
	}

	public static synchronized AdManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AdManager(context.getApplicationContext());
		}
		return mInstance;
	}

	public synchronized ArrayList<App> getApps() {
		long now = System.currentTimeMillis();
		// Reloads when nothing is loaded yet or when more than configExpireTimeout milliseconds
		// have passed. With a timeout of -1, now - mLoadedAt is at least 0 and so always exceeds
		// it, and every call reloads.
		if (mApps == null || now - mLoadedAt > IConstants.configExpireTimeout) {
			// A new list replaces the old one, so a caller still holding the previous list keeps
			// it unchanged. If parsing fails partway, the apps added before the failure stay, and
			// the timestamp still counts as loaded.
			mApps = new ArrayList<App>();
			mLoadedAt = now;
			try {
				InputStream in = mContext.getResources().openRawResource(R.raw.json);
				// The \A delimiter makes next() return the whole stream as one token.
				String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				JSONArray json = new JSONArray(text);
				for (int i = 0; i < json.length(); i++) {
					mApps.add(new App(json.getJSONObject(i)));
				}
			} catch (Exception e) {
				Log.e("AdManager", "app list not read", e);
			}
		}
		return mApps;
	}

	public ArrayList<App> getFeaturedApps() {
		ArrayList<App> featured = new ArrayList<App>();
		for (App app : getApps()) {
			if (app.isFeatured()) {
				featured.add(app);
			}
		}
		return featured;
	}
}
