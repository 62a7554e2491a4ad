// Stand-in for the Google Play services PlaceRequest (com.google.android.gms.location.places),
// which places.o reads from and writes to a Parcel: Play services can't be had here, and the first
// commit has only its Creator. Only what o calls, plus the Parcelable side that reaches o.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceRequest implements Parcelable {

	/** Field 3 when the parcel lacks it. */
	static final long a = 0L;

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<PlaceRequest> CREATOR = new o();

	final int b;
	private final PlaceFilter filter;
	private final long field3;
	private final int field4;
	private final long field5;

	public PlaceRequest(int version, PlaceFilter filter, long field3, int field4, long field5) {
		this.b = version;
		this.filter = filter;
		this.field3 = field3;
		this.field4 = field4;
		this.field5 = field5;
	}

	public PlaceFilter d() {
		return filter;
	}

	public long b() {
		return field3;
	}

	public int c() {
		return field4;
	}

	public long a() {
		return field5;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		o.a(this, parcel, flags);
	}
}
