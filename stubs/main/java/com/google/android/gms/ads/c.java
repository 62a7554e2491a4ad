// Stand-in for the Google Play services ad request (AdRequest) and its builder, which AdController
// and RewardAds name com.google.android.gms.ads.c and c.a: Play services can't be had here. A
// request carries nothing.
package com.google.android.gms.ads;

public final class c {

	public static final class a {

		public c a() {
			return new c();
		}
	}
}
