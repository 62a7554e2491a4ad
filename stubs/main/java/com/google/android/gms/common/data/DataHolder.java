// Stand-in for the Google Play services DataHolder (com.google.android.gms.common.data), the rows
// that plus.model.moments.c reads: Play services can't be had here; it is used as a type only.
package com.google.android.gms.common.data;

public final class DataHolder {
}
