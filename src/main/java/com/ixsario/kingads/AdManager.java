/*
 * Keeps one AdManager instance and forwards host calls to the inherited AdController methods, most
 * of them posted to the host activity's UI thread.
 */
package com.ixsario.kingads;

import android.app.Activity;

/**
 * Static front for one AdController. setActivity must come first, then initialize, since every
 * other call uses hostActivity or instance.
 */
public final class AdManager extends AdController {

	static AdManager instance;
	static Activity hostActivity;

	public static void initialize(final String appName)
	{
		// instance is assigned inside the posted runnable, so callers on another thread may still
		// see it null right after initialize returns.
		hostActivity.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance = new AdManager();
				instance.start(hostActivity);
			}
		});
		
	}
	
	public static void setActivity(final Activity activity)
	{
		hostActivity = activity;
	}
	
	public static void attachHolder(final AdHolder holder)
	{
		hostActivity.runOnUiThread(new Runnable() {		
			public void run()
			{
				// Always stores mode 1, so interstitials take the 2000 ms delayed path.
				instance.setHolder(holder, 1);
			}
		});
	}
	
	public static void bindAdListener(final AdListener listener)
	{
		// Runs on the calling thread without posting, so instance must already exist.
		instance.setAdListener(listener);
	}
	
	public static void bindGiftListener(final GiftListener listener)
	{
		// giftListener is static in AdController, so this works even before initialize has created
		// instance.
		AdManager.setGiftListener(listener);
	}
	
	public static void openMorePage()
	{
		instance.openMoreAppsOnUi();
	}
	
	public static void openMarketPage()
	{
		// rateApp runs on the calling thread, unlike openMorePage, whose target posts itself.
		instance.rateApp();
	}
	
	public static void showExitPrompt()
	{
		hostActivity.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance.showExitDialog(); 
			}
		});
	}
	
	/**
	 * Shows the gift dialog.
	 */
	public static void showGiftPrompt()
	{
		hostActivity.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance.showGiftDialog();
			}
		});
	}
	
	public static void showInterstitialAd()
	{
		hostActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				instance.showInterstitial(); 
			}
		});
	}	
	
}
