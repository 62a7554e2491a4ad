/*
 * Hook the host implements; called when OK is pressed on the reward-granted dialog.
 */
package com.ads.videofree;

public interface AdCallback {

	public void onRewardConfirmed();

}
