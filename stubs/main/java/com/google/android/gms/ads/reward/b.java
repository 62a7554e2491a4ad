// Stand-in for the Google Play services rewarded video ad (RewardedVideoAd), which RewardAds names
// com.google.android.gms.ads.reward.b: Play services can't be had here. It is not loaded and calls
// nobody back; loading and showing only count. Tests reach the last one created through `last`,
// set it loaded with setLoaded and fire its callbacks through `listener`.
package com.google.android.gms.ads.reward;

import android.content.Context;

public final class b {

	public static b last;

	public c listener;
	public int loads;
	public int shows;
	private boolean loaded;

	public b(Context context) {
		last = this;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		shows++;
	}

	public void a(c listener) {
		this.listener = listener;
	}

	public void a(String unitId, com.google.android.gms.ads.c request) {
		loads++;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
