package com.ixnotro.utils;

/**
 * Settings of the library, set through Ixnotro.setMarket and Ixnotro.setConfigExpireTimeout.
 */
public class IConstants {
	/**
	 * The market link prefix that a package name follows.
	 */
	public static String CURRENT_MARKET = "market://details?id=";
	/**
	 * How long, in milliseconds, the loaded app list is kept before it is read again.
	 */
	public static long configExpireTimeout = 24 * 60 * 60 * 1000L;
}
