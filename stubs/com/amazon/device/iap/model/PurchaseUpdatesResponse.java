// Stand-in for Amazon's in-app purchase updates response (a billing service, not rebuilt).
package com.amazon.device.iap.model;

public class PurchaseUpdatesResponse {
}
