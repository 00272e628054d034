package com.ixnotro;

import com.ixnotro.utils.App;

/**
 * The earn-coins screen: the more-apps list, each row telling the coins that its install earns
 * (the extra DEFAULT_COINS_AMOUNT).
 */
public class EarnCoinsListActivity extends MoreAppsListActivity {

	@Override
	protected String getSlogan(App app) {
		return app.getSlogan() + "\nInstall and earn "
				+ getIntent().getIntExtra("DEFAULT_COINS_AMOUNT", 0) + " coins";
	}
}
