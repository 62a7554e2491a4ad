/*
 * Host hooks: onGranted after the gift dialog's OK, onReset when the gift is cancelled.
 */
package com.ixsario.kingads;

public interface GiftListener {

	public void onGranted();

	public void onReset();

}
