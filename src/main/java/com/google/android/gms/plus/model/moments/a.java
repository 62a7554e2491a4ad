/*
 * Marker interface that extends common.data.c without a type argument and adds no members.
 */
package com.google.android.gms.plus.model.moments;

public interface a
    extends com.google.android.gms.common.data.c
{
}
