/*
 * Switch listener on the settings screen that stores the keep-screen choice in shared preferences,
 * as the string "1" when checked and "0" when unchecked.
 */
package com.norrovia.rotomato.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class KeepScreenListener implements CompoundButton.OnCheckedChangeListener{

	final SystemSettingActivity activity;
	
	private final SharedPreferences prefs;
	
	KeepScreenListener(SystemSettingActivity activity,
			SharedPreferences prefs) {
		super();
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//keep the screen on during use
		if (isChecked) {
			// commit writes synchronously, so the value is stored before the handler returns.
			prefs.edit().putString("keepScreen", "1").commit();
		} else{
			prefs.edit().putString("keepScreen", "0").commit();
		}
		
	}

}
