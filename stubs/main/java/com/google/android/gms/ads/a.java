// Stand-in for the Google Play services interstitial ad listener (AdListener), which AdController
// names com.google.android.gms.ads.a: Play services can't be had here. Only the five callbacks
// AdController overrides; nothing calls them unless a test does (h.listener).
package com.google.android.gms.ads;

public interface a {

	/** Closed (AdController loads a new ad). */
	void a();

	/** Failed to load. */
	void a(int errorCode);

	void b();

	void c();

	void d();
}
