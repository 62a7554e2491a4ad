/*
 * Clears showgiftf through its own Prefs first, so the flag resets even if cancelGift then fails
 * because start has not set the static prefs; every exception is swallowed.
 */
package com.ixsario.kingads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
		

			Prefs prefs=new Prefs(context);
			prefs.putBoolean("showgiftf", false);
			
			AdController.cancelGift();
		
		} catch (Exception e) {

			
		}

		
	}

}
