// Stand-in for the Google Play services moment row reference that plus.model.moments.c builds
// under the name com.google.android.gms.plus.internal.model.moments.c: Play services can't be had
// here. Only the constructor, which keeps the rows and the row index.
package com.google.android.gms.plus.internal.model.moments;

import com.google.android.gms.common.data.DataHolder;

public class c {

	private final DataHolder dataHolder;
	private final int row;

	public c(DataHolder dataHolder, int row) {
		this.dataHolder = dataHolder;
		this.row = row;
	}
}
