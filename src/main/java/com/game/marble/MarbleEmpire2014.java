/*
 * Android entry activity for the game: class initialization loads the native "game" library and
 * picks the market before any instance exists. onCreate then configures the base activity, screen,
 * ads, rate dialog and coin award. Static helpers give other code the running activity and the
 * best-score leaderboard. mContext is set only in onCreate, so getContext returns null before
 * then, and showLeaderboard and both submitScore overloads need onCreate to have run.
 */
package com.game.marble;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixnotro.Ixnotro;
import com.game.marble.empire.free.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.GameLibActivity;

public class MarbleEmpire2014 extends GameLibActivity {

	public static MarbleEmpire2014 mContext;
	static {
		System.loadLibrary("game");
		// This assignment survives because the marketType declaration further down has no
		// initializer of its own.
		marketType = MARKET_TYPE.GOOGLE_PLAY;
	}

	// mopub ads ids
	public static final String MOPUB_KEY_A = "YOUR_MOPUB_KEY_A";

	public static final String MOPUB_KEY_M = "YOUR_MOPUB_KEY_M";
	public static final String MOPUB_FULLSCREEN_KEY_A = "YOUR_MOPUB_FULLSCREEN_KEY_A";
	public static final String MOPUB_FULLSCREEN_KEY_M = "YOUR_MOPUB_FULLSCREEN_KEY_M";
	public static final String AMAZON_ADS_ID = "YOUR_AMAZON_ADS_ID";

	public final int COINS_AWARD_COUNT = 500;
	private static MARKET_TYPE marketType;
	public final String anlyticsID = "YOUR_ANALYTICS_ID";

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// MarbleEmpire2014 doesn't need depth buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);

		// The 8-bit RGBA holder format matches the 8/8/8/8 colour sizes chosen above, and stencil
		// size is zero as well as depth.
		glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		// call super methods
		super.setMarket(marketType);
		super.setAnalyticsId(anlyticsID);
		IGNORE_GOOGLE_GAME_SERVICES = false;

		super.onCreate(savedInstance);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;

		setupAds(MOPUB_KEY_A, MOPUB_KEY_M, MOPUB_FULLSCREEN_KEY_A,
				MOPUB_FULLSCREEN_KEY_M, AMAZON_ADS_ID);

		Ixnotro.rateDialog(this);
		setAwardCoinsCount(COINS_AWARD_COUNT);
	}

	public static Context getContext() {
		return mContext;
	}

	public static void showLeaderboard() {
		showLeaderboard(mContext.getString(R.string.leaderboard_best_score));
	}

	public static void submitScore(int pScore) {
		submitScore(pScore, mContext.getString(R.string.leaderboard_best_score));
	}

	public static void submitScore(int pScore, int mode) {
		submitScore(pScore, mContext.getString(R.string.leaderboard_best_score));
	}
}
