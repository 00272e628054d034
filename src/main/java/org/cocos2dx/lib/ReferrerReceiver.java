/*
 * Handles the install-referrer broadcast. It logs the referrer and notifies the statically
 * registered observer, but only when an observer is set and the intent carries a referrer extra.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotro.ReferrerInstall;

/**
 * Receives com.android.vending.INSTALL_REFERRER and tells the observer of a referred install.
 */
public class ReferrerReceiver extends BroadcastReceiver {
	/**
	 * This field is static, so it is shared by every receiver instance and outlives any single
	 * broadcast. Setting it to null turns the notification off.
	 */
	private static ReferrerInstall mObserver;

	public static void setObeserver(ReferrerInstall observer) {
		mObserver = observer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		Log.i("ReferrerReceiver", "referrer " + referrer);
		if (mObserver != null && referrer != null) {
			mObserver.onInstallSuccess();
		}
	}
}
