/*
 * Empty interface that extends common.data.c, parameterized with b itself.
 */
package com.google.android.gms.plus.model.moments;

public interface b
    extends com.google.android.gms.common.data.c<b>
{
}
