// Stand-in for MoPub's banner view (an ad service, not rebuilt): an empty view.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {
	private String mAdUnitId;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd() {
		Log.i("MoPub", "banner " + mAdUnitId);
	}

	public void destroy() {
	}
}
