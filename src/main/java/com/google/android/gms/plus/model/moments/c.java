/*
 * Adapts a DataHolder through common.data.a. Its a(int i) returns a new internal moments.c built
 * from the inherited field a and i.
 */
package com.google.android.gms.plus.model.moments;

import com.google.android.gms.common.data.DataHolder;

public final class c extends com.google.android.gms.common.data.a
{

    public c(DataHolder dataholder)
    {
        super(dataholder);
    }

    public final Object a(int i)
    {
        return new com.google.android.gms.plus.internal.model.moments.c(a, i);
    }
}
