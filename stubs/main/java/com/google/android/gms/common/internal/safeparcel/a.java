// Stand-in for the Google Play services SafeParcel reader (SafeParcelReader), which places.o and
// places.p call as com.google.android.gms.common.internal.safeparcel.a: Play services can't be had
// here. It reads what safeparcel.b writes: per field an int header (low 16 bits the id, high 16
// bits the payload size, or 0xffff there and the size in the next int), then the payload; an
// object is a field with id OBJECT whose payload is its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class a {

	static final int OBJECT = 0x4f45;

	/** Reads an object header and returns the position where the object ends. */
	public static int a(Parcel parcel) {
		int header = parcel.readInt();
		int size = size(parcel, header);
		int start = parcel.dataPosition();
		if ((header & 0xffff) != OBJECT)
			throw new a_2("Expected object header, got 0x" + Integer.toHexString(header), parcel);
		int end = start + size;
		if (end < start || end > parcel.dataSize())
			throw new a_2("Size read is invalid start=" + start + " end=" + end, parcel);
		return end;
	}

	public static String v(Parcel parcel, int header) {
		int size = size(parcel, header);
		if (size == 0)
			return null;
		int start = parcel.dataPosition();
		String value = parcel.readString();
		parcel.setDataPosition(start + size);
		return value;
	}

	public static int m(Parcel parcel, int header) {
		expect(parcel, header, 4);
		return parcel.readInt();
	}

	public static long o(Parcel parcel, int header) {
		expect(parcel, header, 8);
		return parcel.readLong();
	}

	/** Skips a field. */
	public static void h(Parcel parcel, int header) {
		int size = size(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = size(parcel, header);
		if (size == 0)
			return null;
		int start = parcel.dataPosition();
		T value = creator.createFromParcel(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}

	private static int size(Parcel parcel, int header) {
		return (header & 0xffff0000) == 0xffff0000 ? parcel.readInt() : header >>> 16;
	}

	private static void expect(Parcel parcel, int header, int expected) {
		int size = size(parcel, header);
		if (size != expected)
			throw new a_2("Expected size " + expected + " got " + size, parcel);
	}

	public static class a_2 extends RuntimeException {

		public a_2(String message, Parcel parcel) {
			super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
		}
	}
}
