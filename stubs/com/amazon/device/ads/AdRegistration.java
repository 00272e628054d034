// Stand-in for Amazon's ad registration (an ad service, not rebuilt).
package com.amazon.device.ads;

public class AdRegistration {

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void setAppKey(String appKey) {
		if (appKey == null || appKey.length() == 0) {
			throw new IllegalArgumentException("no app key");
		}
	}
}
