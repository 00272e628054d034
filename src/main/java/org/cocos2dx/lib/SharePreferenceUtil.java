/*
 * Reads and writes ints in a private preferences file named after the app's package. Each
 * getInstance call builds a new wrapper, but every wrapper uses that same file.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ints kept in the app's shared preferences, so they last across launches.
 */
public class SharePreferenceUtil {
	private final SharedPreferences mPreferences;

	private SharePreferenceUtil(Context context) {
		mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtil getInstance(Context context) {
		return new SharePreferenceUtil(context);
	}

	public int getInt(String key, int def) {
		return mPreferences.getInt(key, def);
	}

	public void saveInt(String key, int value) {
		// commit writes synchronously, so the calling thread waits until the value is stored.
		mPreferences.edit().putInt(key, value).commit();
	}
}
