// Stand-in for Amazon's interstitial ad (an ad service, not rebuilt): it shows, by logging, only
// after a load.
package com.amazon.device.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
	private boolean mLoaded;

	public InterstitialAd(Activity activity) {
	}

	public boolean loadAd() {
		mLoaded = true;
		return true;
	}

	public boolean showAd() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		Log.i("AmazonAds", "interstitial shown");
		return true;
	}
}
