/*
 * Callback for the activity when an Amazon purchase completes.
 */
package org.cocos2dx.lib;

public interface IAmazonPurchaseComplete {
	public void onPurchaseComplete();
}
