// Stand-in for the Google Play services PlaceFilter (com.google.android.gms.location.places), which
// places.o reads and writes inside a PlaceRequest: Play services can't be had here. It carries no
// field, so it is written as an empty SafeParcel object (an empty payload would read back as null).
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public final class PlaceFilter implements Parcelable {

	public static final Parcelable.Creator<PlaceFilter> a = new Parcelable.Creator<PlaceFilter>() {

		public PlaceFilter createFromParcel(Parcel parcel) {
			parcel.setDataPosition(com.google.android.gms.common.internal.safeparcel.a.a(parcel));
			return new PlaceFilter();
		}

		public PlaceFilter[] newArray(int size) {
			return new PlaceFilter[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		b.a(parcel, b.a(parcel));
	}
}
