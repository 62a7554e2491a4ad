// Stand-in for the Google Play services reward item (RewardItem), which RewardAds names
// com.google.android.gms.ads.reward.a: Play services can't be had here. A test that fires a reward
// implements it.
package com.google.android.gms.ads.reward;

public interface a {

	/** The amount. */
	int a();

	/** The type. */
	String b();
}
