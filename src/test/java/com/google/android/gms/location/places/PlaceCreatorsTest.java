/*
 * Round-trips PlaceRequest and UserDataType through an Android Parcel by way of their CREATOR
 * objects, as unmarshalling does. One test writes both objects back to back and reads them in the
 * same order. Another builds an object with b's writers to show that unknown field ids are skipped
 * and unwritten fields keep their defaults. The last shrinks an object's declared length so that
 * reading its one field overruns and throws a_2.
 */
package com.google.android.gms.location.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The creators o and p, reached as Android unmarshals their types: through CREATOR. */
@RunWith(RobolectricTestRunner.class)
public class PlaceCreatorsTest {

	@Test
	public void placeRequestAndUserDataTypeRoundTrip() {
		Parcel parcel = Parcel.obtain();
		new PlaceRequest(2, new PlaceFilter(), 60000L, 104, 123456789012L).writeToParcel(parcel, 0);
		new UserDataType(1, "home", 7).writeToParcel(parcel, 0);
		// Writing leaves the position at the end, so it is rewound before the two objects are read
		// in the order they were written.
		parcel.setDataPosition(0);

		PlaceRequest request = PlaceRequest.CREATOR.createFromParcel(parcel);
		UserDataType type = UserDataType.CREATOR.createFromParcel(parcel);
		assertEquals(2, request.b);
		assertNotNull(request.d());
		assertEquals(60000L, request.b());
		assertEquals(104, request.c());
		assertEquals(123456789012L, request.a());
		assertEquals(1, type.f);
		assertEquals("home", type.g);
		assertEquals(7, type.h);
		// Together the two readers consumed exactly what was written.
		assertEquals(parcel.dataSize(), parcel.dataPosition());
	}

	@Test
	public void unknownIdsAreSkippedAndAbsentFieldsKeepDefaults() {
		Parcel parcel = Parcel.obtain();
		// b.a(parcel) opens an object and returns the start that b.a(parcel, start) takes to close
		// it.
		int start = b.a(parcel);
		// PlaceRequest's creator skips ids 77 and 78; id 4 carries the value later returned by
		// c().
		b.a(parcel, 77, "unknown", false);
		b.a(parcel, 4, 100);
		b.a(parcel, 78, 5L);
		b.a(parcel, start);
		parcel.setDataPosition(0);

		PlaceRequest request = PlaceRequest.CREATOR.createFromParcel(parcel);
		assertEquals(0, request.b);
		assertNull(request.d());
		// Fields never written keep their defaults: b() gives PlaceRequest.a and a() gives
		// Long.MAX_VALUE.
		assertEquals(PlaceRequest.a, request.b());
		assertEquals(100, request.c());
		assertEquals(Long.MAX_VALUE, request.a());
	}

	@Test
	public void readingPastTheObjectEndThrows() {
		Parcel parcel = Parcel.obtain();
		int start = b.a(parcel);
		b.a(parcel, 2, 9);
		b.a(parcel, start);
		// The int just before start is overwritten with 4, so the object's declared length covers
		// only the field's header and reading its value runs past the end.
		parcel.setDataPosition(start - 4);
		parcel.writeInt(4); // the object claims only the field's header
		parcel.setDataPosition(0);
		try {
			UserDataType.CREATOR.createFromParcel(parcel);
			fail();
		} catch (a.a_2 expected) {
		}
	}
}
