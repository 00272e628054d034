// Stand-in for Amazon's in-app purchasing service (a billing service, not rebuilt): every purchase
// fails, as unpaid, unless a test's own call to setAnswerPaid says otherwise.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public final class PurchasingService {
	private static PurchasingListener mListener;
	private static boolean mAnswerPaid;

	public static void registerListener(Context context, PurchasingListener listener) {
		mListener = listener;
	}

	/** Only a test's own call sets the stand-in to answer paid. */
	public static void setAnswerPaid(boolean answerPaid) {
		mAnswerPaid = answerPaid;
	}

	public static void purchase(String sku) {
		mListener.onPurchaseResponse(new PurchaseResponse(mAnswerPaid
				? PurchaseResponse.RequestStatus.SUCCESSFUL : PurchaseResponse.RequestStatus.FAILED));
	}

	public static void getUserData() {
		mListener.onUserDataResponse(new UserDataResponse());
	}

	public static void getPurchaseUpdates(boolean reset) {
		mListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse());
	}
}
