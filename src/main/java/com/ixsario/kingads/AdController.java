/*
 * Base class holding an interstitial ad, a once-per-period gift flag and store links for one host
 * activity. start must run before any other member: it stores the activity, opens the shared
 * Prefs, loads the interstitial and, on the UI thread, builds the alarm intent aimed at
 * TimeReceiver. showGiftDialog grants the gift, schedules a repeating alarm and sets the persisted
 * showgiftf flag; TimeReceiver and cancelGift later clear that flag, cancel the alarm and call
 * giftListener.onReset. showInterstitial uses the mode from setHolder to choose a delayed or an
 * immediate attempt. prefs, giftListener and the alarm fields are static and shared by all
 * instances.
 */
package com.ixsario.kingads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.ads.h;

public abstract class AdController {

	private AdHolder holder;
	private final String developerUrl = "https://play.google.com/store/apps/developer?id=";
	Activity activity;

	public final void start(Activity act) {
		activity = act;

		// prefs is static, so each start replaces the store that isGiftClaimed and cancelGift use.
		prefs = new Prefs(activity);

		loadInterstitial();

		// Prepares the alarm that later resets the gift flag
		activity.runOnUiThread(new Runnable() {

			public void run() {
				try {
					Intent alarmIntent = new Intent(activity,
							TimeReceiver.class);
					// cancelGift cancels through this same PendingIntent, so the alarm set with it
					// in scheduleAlarm can be removed there.
					alarmPendingIntent = PendingIntent.getBroadcast(activity,
							0, alarmIntent, 0);
					alarmManager = (AlarmManager) activity
							.getSystemService(Context.ALARM_SERVICE);
				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Asks whether to exit, with an option to open the developer's other apps.
	 * */
	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Confirm");
		builder.setMessage("You sure you want to exit?");
		builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Ends the whole process with status 0 rather than finishing the activity.
				System.exit(0);
			}
		});

		builder.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("More", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Goes through the UI-thread wrapper before starting the view intent.
				openMoreAppsOnUi();
			}
		});

		builder.setCancelable(false);
		builder.show();
	}

	protected AdListener adListener;

	public final void setAdListener(final AdListener listener) {
		adListener = listener;
	}

	private static Prefs prefs;
	/**
	 * Stores the holder and the interstitial mode (1 and 2 show it after a
	 * delay, 3 shows it at once).
	 * */
	public final void setHolder(AdHolder adHolder, final int mode) {

		this.mode = mode;
		this.holder = adHolder;

	}

	protected static GiftListener giftListener;

	public AdController() {

	}

	public static void setGiftListener(final GiftListener listener) {
		giftListener = listener;
	}

	/**
	 * True only when a connectivity service exists and its active network is available and
	 * connected or connecting; any exception gives false.
	 */
	private static boolean isNetworkAvailable(final Context context) {
		try {

			final ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
				return false;

			final NetworkInfo ni = cm.getActiveNetworkInfo();

			if (ni == null)
				return false;

			if (ni.isAvailable() && ni.isConnectedOrConnecting())
				return true;

			return false;

		} catch (final Exception ignored) {
			return false;
		}

	}

	/**
	 * Only ActivityNotFoundException is caught; the boolean lets rateApp fall back when no store
	 * app handles the first URI.
	 */
	private boolean startIntentSafely(final Intent intent) {
		try {
			activity.startActivity(intent);
			return true;
		} catch (final ActivityNotFoundException exception) {
			return false;
		}
	}

	public final void openMoreApps() {
		
		// The URL comes from the saved more_key preference, with a fixed developer page as
		// default; startActivity is called directly, so an ActivityNotFoundException reaches the
		// caller.
		Intent ret = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("more_key", "https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
		activity.startActivity(ret);
	}

	public final void openMoreAppsOnUi() {
	
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				openMoreApps();
			}
		});
	}

	public final void rateApp() {
		
		final Intent intent1 = new Intent(Intent.ACTION_VIEW);
		// Tries the market: scheme first; if no activity accepts it, the same intent is retried
		// with the https page for this package.
		intent1.setData(Uri.parse("market://details?id="
				+ activity.getPackageName()));
		if (!startIntentSafely(intent1)) {

			intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id="
					+ activity.getPackageName()));
			startIntentSafely(intent1);

		}

	}

	/**
	 * Set by setHolder: 1 or 2 delay showInterstitial by 2000 ms, 3 tries at once, and any other
	 * value, including the default 0, shows nothing.
	 */
	private int mode;
	private h interstitial;
	/**
	 * Checked by the delayed path, which does nothing while this is true.
	 */
	boolean busy = false;
	private boolean enabled = true;

	/**
	 * Each call creates a new interstitial, requests an ad and attaches a listener whose a() calls
	 * this method again, so after that event the field points to a fresh object.
	 */
	private void loadInterstitial() {
		
			interstitial = new h(activity);
			interstitial.a("YOUR_INTERSTITIAL_AD_UNIT_ID");

			com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a().a();
			interstitial.a(adRequest);

			interstitial.a(new com.google.android.gms.ads.a() {
				@Override
				public void c() {

				}

				@Override
				public void b() {

				}

				@Override
				public void a(int errorCode) {

					AdHolder adh = null;

					if (mode == 1)
						adh = AdController.this.holder;
					if (mode == 2)
						adh = AdController.this.holder;

				}

				@Override
				public void a() {

					AdHolder adh = null;

					if (mode == 1)
						adh = AdController.this.holder;
					if (mode == 2)
						adh = AdController.this.holder;

					loadInterstitial();

				}

				@Override
				public void d() {

				}
			});

	}

	/**
	 * Reads showgiftf, false when unset; prefs exists only after start.
	 */
	public static boolean isGiftClaimed() {
		return prefs.getBoolean("showgiftf");

	}

	public final void showInterstitial() {
		// With no network, nothing is shown or loaded in any mode.
		if (isNetworkAvailable(activity)) {
			if (mode == 1 || mode == 2) {

				// new Handler() binds to the calling thread's looper, so this path needs a looper
				// thread; AdManager calls it on the UI thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!busy) {
							busy = false;
							// When interstitial.a() is true, b() is called; otherwise a new
							// interstitial is loaded so a later call can try again.
							if (interstitial.a()) {
								
								interstitial.b();

							} else {
								
								AdHolder adh = null;

								if (mode == 1)
									adh = AdController.this.holder;
								if (mode == 2)
									adh = AdController.this.holder;

								loadInterstitial();

							}
						}

					}
				}, 2000);

			}

			if (mode == 3) {

				// Loads only when no interstitial exists; one that exists but returns false from
				// a() is left as it is.
				if (interstitial != null && interstitial.a()) {

					interstitial.b();

				} else {

					if (interstitial == null)
						loadInterstitial();

				}

			}
		}

	}

	/**
	 * Clears the flag first. The alarm cancel and onReset run only when start created
	 * alarmManager, and giftListener must be set by then.
	 */
	public static void cancelGift() {
		prefs.putBoolean("showgiftf", false);

		if (alarmManager != null) {
			alarmManager.cancel(alarmPendingIntent);

			giftListener.onReset();
		}

	}

	static AlarmManager alarmManager;
	static PendingIntent alarmPendingIntent;

	/**
	 * The first alarm fires one interval after scheduling, then once per interval.
	 */
	static long repeatInterval = AlarmManager.INTERVAL_HOUR;
	/**
	 * Ten minutes in milliseconds: 1000 x 60 x 10 = 600000.
	 */
	static long retryDelay = 1000 * 60 * 10;

	public final void showGiftDialog() {
		
		// The dialog is offered only while showgiftf is false; once OK has set it, further calls
		// show nothing until TimeReceiver or cancelGift clears it.
		if (!prefs.getBoolean("showgiftf")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle("Gift Coins");

			builder.setMessage("You get 200 coins!");

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int which) {

							dialog.dismiss();

							activity.runOnUiThread(new Runnable() {

								public void run() {
									// giftListener must be set before OK is pressed. The flag is
									// written only after onGranted returns.
									scheduleAlarm();
									dialog.dismiss();

									giftListener.onGranted();
									prefs.putBoolean("showgiftf", true);
								}
							});

							
						}
					});

		
			builder.setCancelable(false);

				builder.show();

		}

	}

	public final void scheduleAlarm() {
		
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				try {
					// ELAPSED_REALTIME alarms do not wake the device; if start's runnable failed,
					// alarmManager is null and the exception is dropped here.
					alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
							SystemClock.elapsedRealtime() + repeatInterval,
							repeatInterval, alarmPendingIntent);
				} catch (Exception e) {

				}

			}
		});

	}

}
