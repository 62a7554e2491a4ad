// Stand-in for the Google Play services ads entry point that RewardAds names
// com.google.android.gms.ads.internal.client.e (it hands out the rewarded video ad): Play services
// can't be had here. Each call gives a new stand-in rewarded ad (see reward.b).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public final class e {

	private static final e instance = new e();

	public static e a() {
		return instance;
	}

	public b a(Context context) {
		return new b(context);
	}
}
