/*
 * Holds only an empty nested interface a, which extends g and h.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.h;

public interface b
{

    public static interface a
        extends g, h
    {
    }

}
