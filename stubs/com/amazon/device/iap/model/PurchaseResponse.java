// Stand-in for Amazon's in-app purchase response (a billing service, not rebuilt).
package com.amazon.device.iap.model;

public class PurchaseResponse {

	public enum RequestStatus {
		SUCCESSFUL, FAILED
	}

	private final RequestStatus mRequestStatus;

	public PurchaseResponse(RequestStatus requestStatus) {
		mRequestStatus = requestStatus;
	}

	public RequestStatus getRequestStatus() {
		return mRequestStatus;
	}
}
