package com.ixsario.kingads;

import android.app.Activity;

/**
 * Static front for one AdController. setActivity must come first, then initialize, since every
 * other call uses activity2 or instance.
 */
public final class AdManager extends AdController {

	static AdManager instance;
	static Activity activity2;

	/**
	 * appName is not read.
	 */
	public static void initialize(final String appName)
	{
		activity2.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance = new AdManager();
				instance.start(activity2);
			}
		});
		
	}
	
	public static void setActivity(final Activity m)
	{
		activity2 = m;
	}
	
	public static void attachHolder(final AdHolder holder)
	{
		activity2.runOnUiThread(new Runnable() {		
			public void run()
			{
				// Always uses mode 1, the 2000 ms delayed interstitial.
				instance.setHolder(holder, 1);
			}
		});
	}
	
	public static void bindAdListener(final AdListener listener)
	{
		// Runs on the calling thread, unlike the posted calls, so instance must already exist.
		instance.setAdListener(listener);
	}
	
	public static void bindListener(final GiftListener listener)
	{
		AdManager.setListener(listener);
	}
	
	public static void openMorePage()
	{
		instance.openMoreAppsOnUi();
	}
	
	public static void openMarketPage()
	{
		instance.rateApp();
	}
	
	public static void showExitPrompt()
	{
		activity2.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance.showExitDialog(); 
			}
		});
	}
	
	/**
	 * Shows the gift dialog; it does not load an interstitial.
	 */
	public static void loadInterstitial()
	{
		activity2.runOnUiThread(new Runnable() {		
			public void run()
			{
				instance.showGiftDialog();
			}
		});
	}
	
	public static void showInterstitialAd()
	{
		activity2.runOnUiThread(new Runnable() {
			public void run()
			{
				instance.showInterstitial(); 
			}
		});
	}	
	
}
