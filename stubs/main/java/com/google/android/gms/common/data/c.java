// Stand-in for the Google Play services data buffer interface that plus.model.moments.a and b
// extend under the name com.google.android.gms.common.data.c: Play services can't be had here, and
// nothing calls a member of it.
package com.google.android.gms.common.data;

public interface c<T> {
}
