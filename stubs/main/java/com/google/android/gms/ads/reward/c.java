// Stand-in for the Google Play services rewarded video listener (RewardedVideoAdListener), which
// RewardAds names com.google.android.gms.ads.reward.c: Play services can't be had here. Only the
// seven callbacks RewardAds implements; nothing calls them unless a test does (b.listener).
package com.google.android.gms.ads.reward;

public interface c {

	/** Closed (RewardAds requests a new ad). */
	void a();

	/** Rewarded (RewardAds shows the reward dialog). */
	void a(a reward);

	/** Failed to load (RewardAds requests a new ad). */
	void a(int errorCode);

	void b();

	void c();

	void d();

	void e();
}
