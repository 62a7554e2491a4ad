/*
 * Drives AdManager and CardService under Robolectric on a plain Activity. Before each test,
 * startAds wires in the activity, an empty AdHolder and a GiftListener that counts resets.
 * Broadcasts and alarms take effect only when the main looper is idled. The tests check that
 * install referrer fields land in the scoreclient_config preferences, that the scheduled alarm
 * clears a claimed gift and calls onReset once, and that showInterstitialAd shows a loaded ad or
 * else requests a new one.
 */
package com.ixsario.kingads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.h;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The receivers as Android delivers their broadcasts, and the ads as the game calls AdManager,
 * after the wiring game/MainActivity does (here on a plain Activity, without the game).
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {

	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Counts onReset calls; JUnit makes a new instance for each test, so it starts at zero.
	 */
	private int resets;

	@Before
	public void startAds() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
		AdManager.setActivity(activity);
		AdManager.initialize("GINRUM");
		AdManager.attachHolder(new AdHolder() {});
		AdManager.bindGiftListener(new GiftListener() {
			public void onGranted() {}
			public void onReset() { resets++; }
		});
	}

	/**
	 * Advances the main looper's clock by ms and runs whatever falls due, so broadcasts and posted
	 * tasks take effect.
	 */
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void referrer(String action, String referrer) {
		// setClass addresses CardService directly, so the action string alone decides whether the
		// referrer is handled.
		activity.sendBroadcast(new Intent(action).setClass(activity, CardService.class).putExtra("referrer", referrer));
		idle(0);
	}

	@Test
	public void referrerIsStored() {
		// An empty referrer and a foreign action both leave the preferences empty.
		referrer("com.android.vending.INSTALL_REFERRER", "");
		referrer("other.ACTION", "cpid=1");
		assertTrue(prefs.getAll().isEmpty());

		// Without a cpid key the whole referrer is stored as cpid; with cpid=42&utm_gensub=7, 42
		// goes to cpid and 7 to gensub.
		referrer("com.android.vending.INSTALL_REFERRER", "utm_source=x&y=");
		assertEquals("utm_source=x&y=", prefs.getString("cpid", null));

		referrer("com.android.vending.INSTALL_REFERRER", "cpid=42&utm_gensub=7");
		assertEquals("42", prefs.getString("cpid", null));
		assertEquals("7", prefs.getString("gensub", null));
	}

	@Test
	public void hourlyAlarmResetsTheGift() throws Exception {
		AdManager.showGiftPrompt();
		// Clicking the prompt's positive button claims the gift.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(AdManager.isGiftClaimed());

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Sending the scheduled alarm's PendingIntent delivers the hourly broadcast at once;
		// afterwards the claim is cleared, no alarm remains and onReset has run once.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		idle(0);
		assertFalse(AdManager.isGiftClaimed());
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertEquals(1, resets);
	}

	@Test
	public void interstitialIsShownWhenLoadedElseRequested() {
		// h.last holds the latest h instance; each call idles 2 s so that whatever AdManager posts
		// gets to run.
		h first = h.last;
		first.setLoaded(true);
		AdManager.showInterstitialAd();
		idle(2000);
		assertEquals(1, first.shows);

		first.setLoaded(false);
		AdManager.showInterstitialAd();
		idle(2000);
		assertEquals(1, first.shows);
		// An ad that is not loaded is not shown; instead a new h is created and loaded once.
		assertNotSame(first, h.last);
		assertEquals(1, h.last.loads);
	}
}
