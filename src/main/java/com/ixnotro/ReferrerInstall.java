package com.ixnotro;

/**
 * Told when an install came through a referral.
 */
public interface ReferrerInstall {
	public void onInstallSuccess();
}
