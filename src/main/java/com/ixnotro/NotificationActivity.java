package com.ixnotro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixnotro.utils.IConstants;

/**
 * Opened by the featured-app notification: opens the market page of the extra packageName.
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IConstants.CURRENT_MARKET
				+ getIntent().getStringExtra("packageName"))));
		finish();
	}
}
