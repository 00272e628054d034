/*
 * Holds one immutable app entry filled from a JSON object. The constructor throws JSONException
 * when id, packageName, title, slogan or iconPath is missing, while featured falls back to false.
 */
package com.ixnotro.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promoted app of the app list.
 */
public class App {
	private final int id;
	private final String packageName;
	private final String title;
	private final String slogan;
	private final String iconPath;
	private final boolean featured;

	public App(JSONObject json) throws JSONException {
		id = json.getInt("id");
		packageName = json.getString("packageName");
		title = json.getString("title");
		slogan = json.getString("slogan");
		iconPath = json.getString("iconPath");
		// optBoolean gives false when the key is absent, so entries without the key are never
		// featured.
		featured = json.optBoolean("featured");
	}

	public int getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getIconPath() {
		return iconPath;
	}

	public boolean isFeatured() {
		return featured;
	}
}
