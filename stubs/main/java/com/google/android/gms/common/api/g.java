// Stand-in for a Google Play services API callback interface that plus.b.a and plus.c.a extend
// under the name com.google.android.gms.common.api.g: Play services can't be had here, and nothing
// calls a member of it.
package com.google.android.gms.common.api;

public interface g {
}
