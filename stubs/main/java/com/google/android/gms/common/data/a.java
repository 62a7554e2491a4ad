// Stand-in for the Google Play services abstract data buffer (AbstractDataBuffer), which
// plus.model.moments.c extends under the name com.google.android.gms.common.data.a: Play services
// can't be had here. Only the constructor and the DataHolder field that c reads.
package com.google.android.gms.common.data;

public abstract class a {

	protected final DataHolder a;

	protected a(DataHolder dataHolder) {
		a = dataHolder;
	}
}
