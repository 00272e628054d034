// Stand-in for MoPub's interstitial (an ad service, not rebuilt): a placeholder ad is ready as
// soon as it loads, and showing it logs it.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String mAdUnitId;
	private InterstitialAdListener mListener;
	private boolean mReady;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	/**
	 * Loading here succeeds at once and calls back before returning; MoPub loads over the network
	 * later and may report a failure.
	 */
	public void load() {
		mReady = true;
		if (mListener != null) {
			mListener.onInterstitialLoaded(this);
		}
	}

	public boolean isReady() {
		return mReady;
	}

	public boolean show() {
		if (!mReady) {
			return false;
		}
		mReady = false;
		Log.i("MoPub", "interstitial shown " + mAdUnitId);
		if (mListener != null) {
			mListener.onInterstitialShown(this);
		}
		return true;
	}

	public void destroy() {
		mListener = null;
		mReady = false;
	}
}
