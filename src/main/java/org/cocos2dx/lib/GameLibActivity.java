/*
 * Hosts the Cocos2d-x game and exposes static entry points for ads, Play Games leaderboards,
 * sharing, coin awards and in-app purchases. Almost every static method works through sContext,
 * the live instance, so they need onCreate to have run and onDestroy not yet. CURRENT_MARKET
 * chooses the Amazon or Google Play paths; it is read in onCreate, onResume, the ad code and the
 * purchase code. The coin balance lives in mAwardCoins and is written to preferences under
 * kPerference_Award_Coins on each award, on each drain and in onDestroy. Ads come from setupAds,
 * which must be called after onCreate.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnotro.Ixnotro;
import com.ixnotro.EarnCoinsListActivity;
import com.ixnotro.R;
import com.ixnotro.ReferrerInstall;
import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;
import com.ixnotro.utils.Utils;
import com.ixnotro.utils.UtilsMopub;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.amazon.device.iap.PurchasingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Also acts as the referral-install observer, the MoPub interstitial listener and the Amazon
 * purchase-complete callback, and each of these callbacks feeds the coin or ad logic below.
 */
public class GameLibActivity extends Cocos2dxActivity implements
		ReferrerInstall,MoPubInterstitial.InterstitialAdListener,IAmazonPurchaseComplete {

    //Log tag
	private static final String TAG = GameLibActivity.class.getSimpleName();

    //Current market type
    public enum MARKET_TYPE {
    	AMAZON,
    	GOOGLE_PLAY,
    }
    
    //Cocos2dx instance
    private static GameLibActivity sContext = null;
    /**
     * Used here only for delayed posts: the rate dialog, the featured-app dialog, the Play Games
     * start and the banner repositioning.
     */
    private Cocos2dxHandler mHandler = null;
    
    //Google Play Service (Game)
    /* Request code used to show leaderboards. */	
	static final int RC_UNUSED   = 5001;
	/**
	 * Stays null when the market is Amazon or IGNORE_GOOGLE_GAME_SERVICES is true when onCreate
	 * runs, which is why every use checks it for null first.
	 */
	public GameHelper   mGameHelper;
	/**
	 * Set when a leaderboard is asked for while signed out; onSignInSucceeded clears it and then
	 * opens all leaderboards.
	 */
	public boolean mNeedShowLeaderboard = false;

	//Current market
	public static MARKET_TYPE 	CURRENT_MARKET    		  = MARKET_TYPE.GOOGLE_PLAY;  
	/**
	 * Amount credited by each no-argument awardCoins call; it is also shown in the featured-app
	 * dialog and passed to the earn-coins list.
	 */
	public static int 			COINS_AWARD_COUNT 		  = 500;
	/**
	 * Read on every onResume and by trackAnalyticsView; setAnalyticsId replaces it.
	 */
	public static String      	ANLYTICS_ID       		  = "UA-00000000-0";//Google Analytics ID	    
	/**
	 * the preference key that holds the award coins.
	 */
	public static final String kPerference_Award_Coins  = "kPerference_Award_Coins";
	/**
	 * award coins
	 */
	public int mAwardCoins;
	
	/**
	 * If you don't want to use Google Game Services to store score and achievements,set it as true.
	 */
	public static boolean IGNORE_GOOGLE_GAME_SERVICES = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Add this to disable screen lock
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Init cocos2dx handler
		sContext = this;
		// sContext is assigned before any runnable is posted, because those runnables and the
		// static methods read it.
		mHandler = new Cocos2dxHandler(this);
		
		//Init amazon or google play services
		if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
			Ixnotro.setMarket("http://www.amazon.com/gp/mas/dl/android?p=");
		}
		else {
			// Any market other than Amazon is set to Google Play here, and Play Games setup
			// happens only in this branch.
			CURRENT_MARKET = MARKET_TYPE.GOOGLE_PLAY;
			//No need to init google game services if you don't want to use it
			if(!IGNORE_GOOGLE_GAME_SERVICES)
				this.setupGooglePlayServices();
		}
		
		//Show Ixnotro's rate dialog after 5 second
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Failures are swallowed, so a rate dialog that cannot be shown fails
					// silently.
					Ixnotro.rateDialog(GameLibActivity.this);
				} catch (Exception e) {}
			}
		}, 5000);
		
		//Investigate receive referral code
        ReferrerReceiver.setObeserver(this);
        
        //Get previous earned coins
        mAwardCoins = SharePreferenceUtil.getInstance(sContext).getInt(kPerference_Award_Coins,0);
        	
        //Amazon init code
        if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
        	// This activity is passed in as the purchase-complete callback, so onPurchaseComplete
        	// can credit mIapAwardCount.
        	PurchasingService.registerListener(this.getApplicationContext(),new MyPurchasingListener(this));
        }
        
        //Show featured app dialog after 10 second
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// COINS_AWARD_COUNT is read when the runnable runs 10 s later, so
					// setAwardCoinsCount called before then changes the amount shown.
					showFeatuedAppDialog(sContext, COINS_AWARD_COUNT);
				} catch (Exception e) {}	
			}
		}, 10000);
	}
	
	//-----------------------------------------------------
 	//Setting Functions 
 	//--------------------------------------
 	
 	/**
 	 * Set Google Analytics ID
 	 */
	public void setAnalyticsId(String googleAnalyticsID)
	{
		ANLYTICS_ID = googleAnalyticsID;
	}
	
	/**
	 * Set current market type
	 */
	public void setMarket(MARKET_TYPE pMarketType ) {
		// Changes only the static fields; the Amazon listener and the Play Games helper set up in
		// onCreate are not redone, so the market must be chosen before onCreate runs for those to
		// match.
		CURRENT_MARKET = pMarketType; 
		if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
			Ixnotro.setMarket("http://www.amazon.com/gp/mas/dl/android?p=");
    		GameLibActivity.IGNORE_GOOGLE_GAME_SERVICES = true;
    		// Allows all thread-policy operations on the calling thread, so disk or network work
    		// on that thread is not flagged on the Amazon path.
    		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    		StrictMode.setThreadPolicy(policy);
		}
		if(CURRENT_MARKET == MARKET_TYPE.GOOGLE_PLAY) {
			Ixnotro.setMarket("market://details?id=");
		}
	}
	
	/**
	 * Setup all ads 
	 */
	public MoPubView moPubView;
	public static RelativeLayout adViewLayout;
	public static MoPubInterstitial moPubVideo;
	public static InterstitialAd amazonVideoAd;// for Amazon
	/**
	 * Adds a full-screen overlay layout holding the bottom banner, then sets up the MoPub
	 * interstitial and the Amazon interstitial.
	 */
	public void setupAds(String MOPUB_KEY_A,String MOPUB_KEY_M,String MOPUB_FULLSCREEN_KEY_A,String MOPUB_FULLSCREEN_KEY_M,String AMAZON_ADS_ID) {
		//Setup MoPub banner
		adViewLayout = new RelativeLayout(this);
        addContentView(adViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	float scale        = getResources().getDisplayMetrics().density;
        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels; for example,
        // at density 2.0 a phone banner is 100 px tall.
        RelativeLayout.LayoutParams mopubLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (( UtilsMopub.isTablet(GameLibActivity.this)) ? 90 * scale : 50 * scale));
        mopubLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        String key = "";
        Random r = new Random();
        boolean isMopub = false;
        // nextInt(100) returns 0 to 99, and values 71 to 99 pass, so MOPUB_KEY_M is used about 29%
        // of the time and MOPUB_KEY_A about 71%.
        if(r.nextInt(100) > 70)
        	isMopub = true;
        if(isMopub)
        	key = MOPUB_KEY_M;
        else
        	key = MOPUB_KEY_A;
        moPubView = new MoPubView(GameLibActivity.this);
        moPubView.setAdUnitId(key);
        moPubView.loadAd();
        moPubView.setLayoutParams(mopubLayoutLayoutParams);
        adViewLayout.addView(moPubView);
        
        //Setup MoPub interstitial, picking one of the two keys at random
		String keyVid;
		Random r2 = new Random();
		boolean useMopub = false;
		// Values 51 to 99 pass, so MOPUB_FULLSCREEN_KEY_A is chosen about 49% of the time and
		// MOPUB_FULLSCREEN_KEY_M about 51%.
		if(r2.nextInt(100) > 50)
			useMopub = true;
		if(useMopub)
			keyVid = MOPUB_FULLSCREEN_KEY_A;
		else
			keyVid = MOPUB_FULLSCREEN_KEY_M;
		try {
			// If construction throws, moPubVideo keeps its previous value, null on the first call,
			// and showInterstitial then only logs.
			moPubVideo = new MoPubInterstitial(this,keyVid);
			moPubVideo.setInterstitialAdListener(this);
		}
		catch(Exception e){}

		//Setup Amazon ads
		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		amazonVideoAd= new InterstitialAd(this);
		
		try {
			// A rejected app key returns early; the banner and MoPub interstitial are already set
			// up, but the Amazon load and the delayed show are skipped.
			AdRegistration.setAppKey(AMAZON_ADS_ID);
		} catch (IllegalArgumentException e) {
			return ;
		}
		
		if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
			amazonVideoAd.loadAd();
			// After 7 s, posts the featured-app notification and shows the Amazon ad, falling back
			// to the MoPub interstitial when showAd returns false.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Ixnotro.startNotificationFeatruedApp(sContext, R.drawable.amazon);// use amazon icon
						if(!amazonVideoAd.showAd())
							moPubVideo.show();
					} catch (Exception e) {}
				}
			}, 7000);
		}
	}
	//-----------------------------------------------------
 	//App Life-Cycle
 	//--------------------------------------
	@Override
	protected void onStart() {
		super.onStart();
		//Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        //Google Game Services auto login
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mGameHelper != null)
					mGameHelper.onStart(GameLibActivity.this);	
			}
		}, 1500);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if(mGameHelper != null)
			mGameHelper.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Google Analytics
		AnalyticsHelper
				.getInstance(this.getApplicationContext(), ANLYTICS_ID)
				.trackScreenView(
						this.getPackageName() + "-" + this.getClass().getSimpleName());
		
		//Amazon Resume
		if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
			// Refreshes Amazon user data and pending purchase updates on every resume.
			PurchasingService.getUserData();
			PurchasingService.getPurchaseUpdates(false);
		}
	}

    @Override
    protected void onDestroy()
    {
          super.onDestroy();
          //Save earned coins
          SharePreferenceUtil.getInstance(sContext).saveInt(kPerference_Award_Coins, mAwardCoins);
          
          //Destroy all the ads
          try{
        	  if(moPubView != null) moPubView.destroy();
          }catch(Exception e){}
          try{
        	  if(moPubVideo != null) moPubVideo.destroy();
          }catch(Exception e){}
 
        // From here on, static methods that dereference sContext without a check throw;
        // setAdBannerAtBottom checks for null, and getAwardCoins returns 0 through its catch.
        sContext = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 // Sign-in results are forwarded to the game helper only on Google Play; super runs on
    	 // every path.
    	 if( sContext != null && CURRENT_MARKET != null && CURRENT_MARKET == MARKET_TYPE.GOOGLE_PLAY)
    	 {
    		 if(mGameHelper != null) {
	    		 try {
	    		       mGameHelper.onActivityResult(requestCode, resultCode, data);
	    		 } catch (Exception e) { e.printStackTrace(); } 
	    	}
    	 }
       super.onActivityResult(requestCode, resultCode, data);
    }
    
 	//-----------------------------------------------------
 	//GoogleService callback
 	//--------------------------------------
    
    /**
     * Setup Google Play and sign user in
     */
    private void setupGooglePlayServices() {
		// Create the Google Api Client with access to the Play Game services
		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
			//***** GameHelperListener
			@Override
			public void onSignInFailed() {
			}

			@Override
			public void onSignInSucceeded() {
				// Show the leaderboards if they were requested before sign in
				if (mNeedShowLeaderboard) {
					mNeedShowLeaderboard = false;
					if(mGameHelper.isSignedIn())
						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameHelper.getApiClient()),
																RC_UNUSED);
					else {
						// If the helper reports signed out here, error dialogs are turned on for
						// later sign-in attempts.
						mGameHelper.setShowErrorDialogs(true);
					}
				}
			}
		};// new GameHelperListener

		// Create the helper
		mGameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		// Debug logging is on, and setup must come before the onStart call posted from onStart.
		mGameHelper.enableDebugLog(true);
		mGameHelper.setup(gameHelperListener);
	}

	/**
	 * Submit a new score to a leaderboard.
	 */
	public static void submitScore(final int pScore, final String leaderboardId) {
		// Scores are dropped without queuing when the market is not Google Play or the user is not
		// signed in.
		Log.i(TAG + ".submitScore", "try to submit score:" + pScore);
		sContext.runOnUiThread(new Runnable() {
					public void run() {
						Log.i(TAG + ".submitScore", "submitting score:"+ pScore);
						try {
							if (CURRENT_MARKET == MARKET_TYPE.GOOGLE_PLAY
									&& sContext.mGameHelper != null
									&& sContext.mGameHelper.isSignedIn()) {
								Games.Leaderboards.submitScore(sContext.mGameHelper.getApiClient(),
										leaderboardId, pScore);
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Show all the leaderboards.
	 */
	public static void showLeaderboard() {
		// When signed out, it sets the flag and starts sign-in; the listener then opens all
		// leaderboards after success.
		sContext.runOnUiThread(new Runnable() {
					public void run() {
						if (CURRENT_MARKET == MARKET_TYPE.GOOGLE_PLAY
								&& sContext.mGameHelper != null) {
							if (sContext.mGameHelper.isSignedIn())
								sContext.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(sContext.mGameHelper.getApiClient()),
																		RC_UNUSED);
							else {
								sContext.mNeedShowLeaderboard = true;
								sContext.mGameHelper.beginUserInitiatedSignIn();
							}
						}
					}
				});
	}
    
	/**
	 * Show the leaderboard
	 */
	public static void showLeaderboard(final String leaderboardId) {
		// After a sign-in that this method starts, the listener opens all leaderboards, not
		// leaderboardId.
		sContext.runOnUiThread(new Runnable() {
					public void run() {
						if (CURRENT_MARKET != MARKET_TYPE.AMAZON
								&& CURRENT_MARKET == MARKET_TYPE.GOOGLE_PLAY
								&& sContext.mGameHelper != null) {
							if (sContext.mGameHelper.isSignedIn())
								sContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(sContext.mGameHelper.getApiClient(), leaderboardId),
																			RC_UNUSED);
							else {
								sContext.mNeedShowLeaderboard = true;
								sContext.mGameHelper.beginUserInitiatedSignIn();
							}
						}
					}
				});
	}
    
 	//-----------------------------------------------------
 	//Social & Rate 
 	//--------------------------------------
	public static void likeFacebookPage(final String url) {
        sContext.runOnUiThread(new Runnable()
        {
            public void run() {
            	String tmpUrl = url;
            	// A null url falls back to the default page.
            	if(tmpUrl == null) tmpUrl = "https://page.example/studio";
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setData(Uri.parse(tmpUrl));
               sContext.startActivity(i);
            }});
    }
	
	/**
	 * Share the game
	 */
	public static void share(final String msg,final String url) {
        sContext.runOnUiThread(new Runnable()
        {
            public void run() {
            	// The link is built from the IConstants.CURRENT_MARKET prefix plus the package
            	// name, which is a different field from this class's CURRENT_MARKET.
            	String marketURL = IConstants.CURRENT_MARKET + sContext.getPackageName();
        		Intent intent = new Intent(Intent.ACTION_SEND);
        		intent.setType("text/plain");
        		intent.putExtra(Intent.EXTRA_SUBJECT, "");
        		intent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + marketURL);
        		sContext.startActivity(Intent.createChooser(intent, "Share"));
            	}});
    }
	
	/**
	 * Rate this app in Google Play
	 */
	 public static void rate() {
			sContext.runOnUiThread(new Runnable()
	        {
	            public void run() {
	    		    Uri marketUri = Uri.parse(IConstants.CURRENT_MARKET
	    				+ sContext.getPackageName());
	    		    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
	    		    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	    		    try {
	    		    	// startActivity throws when no installed app handles the market URI, and
	    		    	// the catch turns that into a toast.
	    		    	sContext.startActivity(intent);
	    		    } catch (Exception e) {
	    		    	Toast.makeText(sContext, "No Market Client",Toast.LENGTH_SHORT).show();
	    		    }
	    	}});
		 }
	 
 	//-----------------------------------------------------
 	//Ads showing
 	//-------------------------------------- 
	/**
	 * Show Ixnotro dialog
	 */
	 public static void showIxnotro() {
		 Ixnotro.showMoreApps(sContext);
	 }
	 
		/**
		 * Show Chartboost Interstitial.
		 */
		public static void showChartBoost() {
			// Delegates to the MoPub and Amazon interstitial path.
			showInterstitial();
		}	 
	 
	 public static void showInterstitial() {
		 Log.v(TAG + ".showInterstitial", " ");
		 // moPubVideo is null when setupAds has not run or its interstitial could not be built.
		 if(moPubVideo == null)
			 Log.e("moPubVideo", "null");
		    // run code on the UI thread
		 else {
			 sContext.runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
			        	// Only starts loading; the ad is shown in onInterstitialLoaded. On Amazon
			        	// the Amazon ad is also shown at once.
			        	moPubVideo.load();
			        	// for Amazon
						if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
							try {
								amazonVideoAd.showAd();
							} catch (Exception e) {
							}
						}
			        }
			    });
		 }
	 }
	 
	/**
	 * Set the ad visible at the bottom,ixnotro.
	 */
	 public static void setAdBannerAtBottom() {
		 Log.v(TAG + ".setAdBannerAtBottom", " ");
		 // Repositions after 3 s so the banner created in setupAds already exists.
		 if(sContext != null && sContext.mHandler != null)
			 sContext.mHandler.postDelayed(new Runnable() {
				 public void run() {
					 if(adViewLayout != null) adViewLayout.setVisibility(ViewGroup.VISIBLE);
					 if(sContext.moPubView != null) {
						 //Adjust mopub position at the bottom
						 try {
					        // Replaces setupAds' fixed 50 or 90 dp height with wrap_content.
					        RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(
						 		       RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					        adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					        adsLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
					        sContext.moPubView.setLayoutParams(adsLayoutParams);
						 }catch(Exception e){}
					 }
				    }
			    }, 3000);
	 }
	 
	 /**
	  * Set the ad visible at the top.
	  */
	 public static void setAdBannerAtTop() {
		 Log.v(TAG + ".setAdBannerAtTop", " ");
		 // Same as the bottom variant but aligned to the parent's top, with no null check on
		 // sContext.
		 sContext.mHandler.postDelayed(new Runnable() {
			 public void run() {
				 if(adViewLayout != null) adViewLayout.setVisibility(ViewGroup.VISIBLE);
				 if(sContext.moPubView != null) { 
					//Adjust mopub position at the top
					 try {
				        RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(
					 		       RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				        adsLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
				        sContext.moPubView.setLayoutParams(adsLayoutParams);
					 } catch(Exception e){}
				 }
			    }
		    }, 3000);
	 }
	 
	 /**
	  * Set the ad hidden.
	  */
	 public static void setAdBannerHidden() {
		 sContext.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		             // Hides the overlay that holds the banner, which setAdBannerAtBottom or
		             // setAdBannerAtTop make visible again.
		             if(adViewLayout != null) adViewLayout.setVisibility(ViewGroup.INVISIBLE);
		       }
		    });
	 }
	 
	    /**
	  * Handle the back key.
	  */
		public static void handleBackKey() {
		}
 	//-----------------------------------------------------
 	//Earn Coins
 	//--------------------------------------  
		
		/**
		 * Handle open earn coins list.
		 */
		public static void showApplist() {
			final Intent applist = new Intent(sContext,EarnCoinsListActivity.class);
			// The earn-coins list receives the current award amount under the key
			// DEFAULT_COINS_AMOUNT.
			applist.putExtra("DEFAULT_COINS_AMOUNT", COINS_AWARD_COUNT);
			sContext.startActivity(applist);
		}

		/**
		 * You can manually change award coins count through this function.
		 * @param defaultCoins the new value.
		 */
		public void setAwardCoinsCount(int defaultCoins) {
			// The field is static, so the new value applies to every later award, dialog and
			// earn-coins list.
			COINS_AWARD_COUNT = defaultCoins;
		}
		
		/**
		 * Handle award coins
		 */
		public static synchronized void awardCoins() {
			 // Synchronized on the class. For example, with a balance of 200 and an award of 500,
			 // the stored value and the toast both show 700, the running balance and not the
			 // amount added.
			 sContext.mAwardCoins += COINS_AWARD_COUNT;
			 SharePreferenceUtil.getInstance(sContext).saveInt(kPerference_Award_Coins, sContext.mAwardCoins );
			 Log.e(TAG, "" + sContext.mAwardCoins);
		     sContext.runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(sContext,  "You earned " + sContext.mAwardCoins + " coins!", Toast.LENGTH_LONG).show();
				 }}); 
		 }
		
		/**
		 * Same as awardCoins() but credits coinsCount; used for purchases.
		 */
		public static synchronized void awardCoins(final int coinsCount) {
			 sContext.mAwardCoins += coinsCount;
			 SharePreferenceUtil.getInstance(sContext).saveInt(kPerference_Award_Coins, sContext.mAwardCoins );
			 Log.e(TAG, "" + sContext.mAwardCoins);
		     sContext.runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(sContext,  "You earned " + sContext.mAwardCoins + " coins!", Toast.LENGTH_LONG).show();
				 }}); 
		}
		
		/**
		 * Get award coins count
		 */
		public static synchronized int getAwardCoins() {
			// Drains the balance: it returns the total and resets both memory and the preference
			// to 0. For example, two awards of 500 return 1000, and the next call returns 0.
			int result = 0;
			try { 
				result = sContext.mAwardCoins;
				 sContext.mAwardCoins = 0;
				 SharePreferenceUtil.getInstance(sContext).saveInt(kPerference_Award_Coins, 0);
			}catch(Exception e ) {}
			return result;
		}
 	//-----------------------------------------------------
 	//Delegate
 	//--------------------------------------  
	public static Object getCurrentContext() {
	  // Returns null before onCreate and after onDestroy.
	  return sContext;
    }
	 
 	//-----------------------------------------------------
 	//MoPub interstitial callback 
 	//--------------------------------------  
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Shows as soon as the ad is ready; on Amazon a not-ready load falls back to the Amazon
		// ad.
		if(interstitial.isReady()) {
			moPubVideo.show();
		}
		else {// For amazon
			if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
				try {
				if(amazonVideoAd != null)
					amazonVideoAd.showAd();
				} catch(Exception e) {
					
				}
			}
		}
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		// On failure, only the Amazon market tries the Amazon ad.
		if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
			try {
			amazonVideoAd.showAd();
			} catch(Exception e) {
				
			}
		}
	}
	
	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {

	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {

	}
	
	//-----------------------------------------------------
 	//Referral Code 
 	//--------------------------------------  
	@Override
	public void onInstallSuccess() {
		Log.e("onInstallSuccess", "onInstallSuccess");
		// A referral install credits COINS_AWARD_COUNT.
		awardCoins();
	}
	
	
 	//-----------------------------------------------------
 	//Other
 	//--------------------------------------  
	/**
	 * Track a screen view in Google Analytics.
	 */
	public static void trackAnalyticsView(String viewName) {
		AnalyticsHelper.getInstance(sContext, ANLYTICS_ID)
				.trackScreenView(viewName);
	}
	public static void showToastNotification(final String msg) {
	     sContext.runOnUiThread(new Runnable() {
			 public void run() {
				 Toast.makeText(sContext,  msg, Toast.LENGTH_SHORT).show();
			 }}); 
	}
	
	/**
	 * Copy a sqlite database from the assets dir into the app's database dir.
	 */
	public static void copySqlite(String pathPrefix,String databaseName) {
	    // Copies nothing when the database file already exists. The asset path is the two strings
	    // joined directly, so "db/" plus "game.db" opens "db/game.db".
	    File dbPath = sContext.getDatabasePath(databaseName);  
	    // 如果已存在，则不复制
	    Log.e(TAG, dbPath.getAbsolutePath());
	 
	    // 或者在data/data 目录下新建一个
	    dbPath.getParentFile().mkdirs();  
	    if (!dbPath.exists()) {  
	    	InputStream is = null;
	    	FileOutputStream out = null;
	    	try {
	    		is = sContext.getAssets().open(pathPrefix + databaseName);  
	    		out  = new FileOutputStream(dbPath);  
	 
	    		// Copies in 4 KB chunks until read returns -1 at end of stream.
	    		byte []buffer = new byte[4096];  
	    		int size = 0;  
	    		while( (size = is.read(buffer)) != -1 ) 
	    			out.write(buffer, 0, size);  
	    		out.flush();  
	    		out.close();  
	    		is.close();
	    		Log.e(TAG, "copy db successful!" );  
	 
	    	} catch (IOException e) { 
	    		Log.e(TAG, "copy db failed!" );  
	    		e.printStackTrace(); 
	    		try {
	    			if (out != null) out.close();
	    		} catch (IOException closeError) {}
	    		try {
	    			if (is != null) is.close();
	    		} catch (IOException closeError) {}
	    		// Remove the partial copy, so that the next call copies again.
	    		dbPath.delete();
	 
	    	}  
	    } 
	}
	 
	 /**
	  * Handle show featured app
	  */
		public static void showFeatuedAppDialog(final Activity context,final int coinsCount) {
	        try {
	        	final App app = Ixnotro.getFeaturedApp(context);
	        	// The dialog needs a featured app that is not installed and a package flag that is
	        	// not already true.
	        	if(app != null && !Utils.isAppInstalled(context, app.getPackageName())) {
	        		ImageLoader imgLoader = new ImageLoader(context.getApplicationContext());
	        		Bitmap bmp  = imgLoader.getBitmap(app.getIconPath());
	        		// The preference key is the featured app's package name itself.
	        		final String DOWNLOADED_PREF = app.getPackageName();
	        		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	        		final SharedPreferences.Editor editor = settings.edit();
	        		final boolean downloaded = settings.getBoolean(DOWNLOADED_PREF, false);
	        		final String appName = app.getTitle();
	        		String rateMsg = "Get our new App " + appName + " for FREE! :)";
	        		// setup the alert builder
	    			AlertDialog.Builder alert = Ixnotro.getAlertDialogBuilder(context);
	    			if(bmp != null) {
	    				alert.setIcon(new BitmapDrawable(bmp));
	    			}
	    			alert.setTitle(appName);
	    			alert.setMessage(rateMsg);
	    			// Pressing Download saves the package flag so the dialog is not shown again,
	    			// opens the market page and credits COINS_AWARD_COUNT through awardCoins(),
	    			// not the coinsCount argument.
	    			alert.setPositiveButton("Download (earn " + coinsCount + "coins)", new DialogInterface.OnClickListener() {
	    				// Download Button
	    				@Override
	    				public void onClick(DialogInterface dialog, int whichButton) {
	    					// record that the user has downloaded the app
	    					editor.putBoolean(DOWNLOADED_PREF, true);
	    					editor.commit();
	    					// open the featured app in the market
	    					final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(IConstants.CURRENT_MARKET+app.getPackageName()));
	    					context.startActivity(marketIntent);
	    					awardCoins();
	    				}
	    			});

	    			// Later only dismisses and writes no flag, so the dialog can appear again on
	    			// the next launch.
	    			alert.setNegativeButton(
	    					context.getString(com.game.marble.empire.free.R.string.rate_later),
	    					new DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(DialogInterface dialog,
	    								int whichButton) {
	    							dialog.cancel();
	    						}

	    					});
	    			if (!downloaded)
	    				alert.show();
	        	}
	        } catch(Exception e) {}
	 }
		
		//IAP
		public static int mIapAwardCount = 0;
		public static void buyProductIdentifier(final int awardCoins,String sku) {
			// Only one pending amount is kept, so a second purchase overwrites the first; on
			// Google Play this only stores the count and starts no purchase.
			mIapAwardCount = awardCoins;
			Log.e("buyProductIdentifier", "coins count " + awardCoins);
			if(CURRENT_MARKET == MARKET_TYPE.AMAZON) {
				PurchasingService.purchase(sku);
			}
		}
		
		//For Amazon callback
		@Override
		public void onPurchaseComplete() {
			// Credits the amount stored by the last buyProductIdentifier call.
			awardCoins(mIapAwardCount);
		}
}
