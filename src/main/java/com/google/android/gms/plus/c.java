/*
 * Declares a nested interface a that combines g and h and adds nothing.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.h;

public interface c
{

    public static interface a
        extends g, h
    {
    }

}
