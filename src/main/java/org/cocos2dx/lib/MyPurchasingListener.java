/*
 * Receives Amazon in-app purchase callbacks. Only purchase responses act: each SUCCESSFUL status
 * calls the supplied onPurchaseComplete once. User-data and purchase-updates responses are only
 * logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

/**
 * Amazon's purchase responses: a successful purchase is handed on to onPurchaseComplete.
 */
public class MyPurchasingListener implements PurchasingListener {
	private static final String TAG = "MyPurchasingListener";
	/**
	 * This must not be null, because a successful response calls it without a check.
	 */
	private final IAmazonPurchaseComplete mPurchaseComplete;

	public MyPurchasingListener(IAmazonPurchaseComplete purchaseComplete) {
		mPurchaseComplete = purchaseComplete;
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
		Log.i(TAG, "onUserDataResponse");
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// Any other request status is only logged with its value, so the completion callback is
		// not called for it.
		if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
			mPurchaseComplete.onPurchaseComplete();
		} else {
			Log.e(TAG, "purchase failed: " + response.getRequestStatus());
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		Log.i(TAG, "onPurchaseUpdatesResponse");
	}
}
