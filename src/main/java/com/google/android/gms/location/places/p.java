/*
 * Reads and writes UserDataType objects as numbered fields in a Parcel: id 1 holds the string, 2
 * the int and 1000 the version. The reader loops over headers up to the end offset from
 * a.a(parcel) and switches on the low 16 bits. Because of that, the writer's order of 1, 1000, 2
 * does not matter, and absent fields stay null or 0.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public final class p implements Parcelable.Creator {

    public p()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        int version = 0;
        int end = a.a(parcel);
        String text = null;
        int number = 0;
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = parcel.readInt();
                switch(0xffff & header)
                {
                case 1:
                    text = a.v(parcel, header);
                    break;

                case 2:
                    number = a.m(parcel, header);
                    break;

                case 1000: 
                    version = a.m(parcel, header);
                    break;

                default:
                    a.h(parcel, header);
                    break;
                }
                continue;
            }
            // Reaching this point with the position past end means a field read overran the
            // allowed size, so the parcel is rejected.
            if(parcel.dataPosition() != end)
            {
                throw new a.a_2((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
            } else
            {
                return new UserDataType(version, text, number);
            }
        } while(true);
    }

    public final Object[] newArray(int size)
    {
        return new UserDataType[size];
    }

    static void a(UserDataType type, Parcel parcel)
    {
        int start = b.a(parcel);
        b.a(parcel, 1, type.g, false);
        b.a(parcel, 1000, type.f);
        b.a(parcel, 2, type.h);
        b.a(parcel, start);
    }
}
