// Stand-in for the Google Play services UserDataType (com.google.android.gms.location.places), which
// places.p reads from and writes to a Parcel: Play services can't be had here, and the first commit
// has only its Creator. Only what p calls, plus the Parcelable side that reaches p.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserDataType implements Parcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<UserDataType> CREATOR = new p();

	final int f;
	final String g;
	final int h;

	public UserDataType(int version, String text, int number) {
		f = version;
		g = text;
		h = number;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		p.a(this, parcel);
	}
}
