/*
 * Reads and writes PlaceRequest objects as numbered fields in a Parcel. createFromParcel gets an
 * end offset from a.a(parcel), then loops, reading an int header and dispatching on its low 16
 * bits. Fields can therefore arrive in any order, and a field that is absent keeps its starting
 * value. The static writer a emits ids 1000, 2, 3, 4 and 5 between b.a(parcel) and b.a(parcel,
 * start), which matches the reader's cases.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public final class o implements Parcelable.Creator {

    public o()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        int end = a.a(parcel);
        int version = 0;
        PlaceFilter filter = null;
        // These are the values kept when fields 3, 4 or 5 are missing from the parcel:
        // PlaceRequest.a, 102 and Long.MAX_VALUE.
        long longValue = PlaceRequest.a;
        int intValue = 102;
        long limit = 0x7fffffffffffffffL;
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = parcel.readInt();
                // Only the low 16 bits choose the field; for example, header 0x00080003 masks to 3
                // and goes to case 3.
                switch(0xffff & header)
                {
                default:
                    a.h(parcel, header);
                    break;

                case 1000: 
                    version = a.m(parcel, header);
                    break;

                case 2:
                    filter = a.a(parcel, header, PlaceFilter.a);
                    break;

                case 3:
                    longValue = a.o(parcel, header);
                    break;

                case 4:
                    intValue = a.m(parcel, header);
                    break;

                case 5:
                    limit = a.o(parcel, header);
                    break;
                }
                continue;
            }
            // The loop stops once the position reaches end, so a mismatch here means the reads ran
            // past end.
            if(parcel.dataPosition() != end)
            {
                throw new a.a_2((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
            } else
            {
                return new PlaceRequest(version, filter, longValue, intValue, limit);
            }
        } while(true);
    }

    public final Object[] newArray(int size)
    {
        return new PlaceRequest[size];
    }

    static void a(PlaceRequest request, Parcel parcel, int flags)
    {
        int start = b.a(parcel);
        b.a(parcel, 1000, request.b);
        b.a(parcel, 2, request.d(), flags, false);
        b.a(parcel, 3, request.b());
        b.a(parcel, 4, request.c());
        b.a(parcel, 5, request.a());
        b.a(parcel, start);
    }
}
