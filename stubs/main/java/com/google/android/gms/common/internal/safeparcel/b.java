// Stand-in for the Google Play services SafeParcel writer (SafeParcelWriter), which places.o and
// places.p call as com.google.android.gms.common.internal.safeparcel.b: Play services can't be had
// here. It writes what safeparcel.a reads (see there); a String, a Parcelable and an object get a
// placeholder size that is patched once their payload is written.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class b {

	/** Begins an object; returns the start of its payload, for a(Parcel, int). */
	public static int a(Parcel parcel) {
		return begin(parcel, a.OBJECT);
	}

	/** Ends the field or object whose payload began at start: patches its size. */
	public static void a(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	public static void a(Parcel parcel, int id, int value) {
		parcel.writeInt(4 << 16 | id);
		parcel.writeInt(value);
	}

	public static void a(Parcel parcel, int id, long value) {
		parcel.writeInt(8 << 16 | id);
		parcel.writeLong(value);
	}

	public static void a(Parcel parcel, int id, String value, boolean writeNull) {
		if (value == null) {
			if (writeNull)
				parcel.writeInt(id);
			return;
		}
		int start = begin(parcel, id);
		parcel.writeString(value);
		a(parcel, start);
	}

	public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null) {
			if (writeNull)
				parcel.writeInt(id);
			return;
		}
		int start = begin(parcel, id);
		value.writeToParcel(parcel, flags);
		a(parcel, start);
	}

	private static int begin(Parcel parcel, int id) {
		parcel.writeInt(0xffff0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}
}
