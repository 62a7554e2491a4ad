/*
 * Static helper that ties one rewarded-ad object to a host activity and drives its prompts through
 * alert dialogs. init must run first: on the UI thread it stores the activity and calls
 * loadRewardedAd, which builds rewardedAd, attaches a listener and issues a request.
 * showRewardPrompt offers a video or shows a come-back-later notice, depending on rewardedAd.a().
 * When the listener's reward callback fires, it stores the amount and type, and showRewardDialog
 * reports them and forwards OK to the callback set through setCallback. All state is static, so
 * one host activity is served at a time.
 */
package com.ads.videofree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.ads.c;
import com.google.android.gms.ads.internal.client.e;
import com.google.android.gms.ads.reward.b;

public final class RewardAds {
	
	public static boolean enabled = true;
    /**
     * Called without a null check when the reward dialog's OK is pressed, so setCallback must run
     * before any reward arrives.
     */
    protected static AdCallback callback;
    
    public static void setCallback(AdCallback m)
	{
		callback = m;
	}
     
    /**
     * Set only inside init's UI-thread runnable; every dialog and runOnUiThread call here depends
     * on it.
     */
    static Activity activity;
    static b rewardedAd;

	public static void showRewardPrompt() {

		// The try covers only the hand-off to the UI thread, so a null activity before init is
		// swallowed silently; exceptions thrown later inside run() are not caught here.
		try{
		
			activity.runOnUiThread(new Runnable() {
						
				public void run() 
				{
					// True leads to the offer dialog, false to the notice asking the user to
					// return later.
					if (rewardedAd.a()) 
					{
						

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);

						builder.setTitle("Bonus Coins");
						builder.setMessage("Watch a sponsored video to earn 500 Coin?");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) 
							{

			        			// OK is the only button, and setCancelable(false) below stops back
			        			// or outside taps, so the dialog closes only after rewardedAd.b()
			        			// is called.
			        			rewardedAd.b();
								dialog.cancel();
								
							}
						});

					
						builder.setCancelable(false);
						builder.show();
						
					
					}else {

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);

						builder.setTitle("Confirm");
						builder.setMessage("No ads.Please come back in a few minutes!");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) 
							{

			        			dialog.cancel();
								
								
							}
						});

					
						builder.setCancelable(false);
						builder.show();

					
							
					}

				
				}
			});
			
		}catch(Exception e){}
		

	}
        
	
    /**
     * amount and the static rewardType are joined with no separator, so amount 500 with type Coins
     * gives the message You get 500Coins.
     */
    public static void showRewardDialog(final long amount) 
	{
		activity.runOnUiThread(new Runnable() {
			
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);

				builder.setTitle("Get Free Coin");
				builder.setMessage("You get " + amount + rewardType);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Confirmation is forwarded before the dialog is dismissed.
								callback.onRewardConfirmed();
								dialog.dismiss();
							}
						});

			
				builder.setCancelable(false);
				builder.show();
			}
		});

	}

	/**
	 * Last reward values, written by the listener's reward callback just before showRewardDialog
	 * reads rewardType.
	 */
	static long rewardAmount = 0;
	static String rewardType = "";

	/**
	 * The activity assignment and the load share one posted runnable, so when init is called off
	 * the UI thread, activity stays null until that runnable runs.
	 */
	public static void init(final Activity host) {
		host.runOnUiThread(new Runnable() {

			public void run() {
				activity = host;
				loadRewardedAd();
			}
		});

	}
	
	
	static void loadRewardedAd() {

		// Needs the activity assigned in init, which is why init sets it before calling this
		// method.
		rewardedAd = e.a().a(activity);

		// a() and a(int) both call requestAd again, a(reward) stores the reward and opens the
		// dialog, and b() through e() do nothing.
		rewardedAd.a(new com.google.android.gms.ads.reward.c() {

			@Override
			public void a() {
				requestAd();
			}

			@Override
			public void a(com.google.android.gms.ads.reward.a reward) {
				rewardAmount = reward.a();
				rewardType = reward.b();
				showRewardDialog(rewardAmount);

			}

			@Override
			public void a(int errorCode) {
				requestAd();

			}

			@Override
			public void b() {

			}

			@Override
			public void c() {

			}

			@Override
			public void d() {

			}

			@Override
			public void e() {

			}
		});

		requestAd();
	}
	
	
	static void requestAd() {
		// Requests only while rewardedAd.a() is false, so repeated calls while it is true do
		// nothing.
		if (!rewardedAd.a())
			rewardedAd.a("YOUR_REWARDED_AD_UNIT_ID", new c.a().a());
	}
	
}
