// Stand-in for the Google Play services interstitial ad (InterstitialAd), which AdController names
// com.google.android.gms.ads.h: Play services can't be had here. It is not loaded and calls nobody
// back; loading and showing only count. Tests reach the last one created through `last`, set it
// loaded with setLoaded and fire its callbacks through `listener`.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {

	public static h last;

	public a listener;
	public int loads;
	public int shows;
	private boolean loaded;

	public h(Context context) {
		last = this;
	}

	public void a(String unitId) {
	}

	public void a(c request) {
		loads++;
	}

	public void a(a listener) {
		this.listener = listener;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		shows++;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
