/*
 * Wraps the private preferences file scoreclient_config, so AdController and both receivers share
 * the same keys. Each put commits synchronously through the editor made in the constructor;
 * getBoolean defaults to false.
 */
package com.ixsario.kingads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

	private SharedPreferences.Editor editor;
	SharedPreferences prefs;

	public Prefs(Activity act) {
		prefs = act.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}
	
	
	
	public Prefs(Context act) {
		prefs = act.getSharedPreferences("scoreclient_config", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}

	public String getString(final String str, final String val) {
		return prefs.getString(str, val);
	}

	public void putBoolean(final String s, final boolean b) {
		editor.putBoolean(s, b);
		editor.commit();
	}

	public boolean getBoolean(final String s) {
		return prefs.getBoolean(s, false);
	}

	

	public void putString(final String s, final String b) {
		editor.putString(s, b);
		editor.commit();
	}

}
