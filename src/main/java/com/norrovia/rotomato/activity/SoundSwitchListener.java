/*
 * Switch listener that records the sound choice in two places: as "1" or "0" under OnSound in
 * shared preferences, and in the static TimerFragment.soundOn flag that the timer reads.
 */
package com.norrovia.rotomato.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SystemSettingActivity activity;
	
	private final SharedPreferences prefs;
	
	SoundSwitchListener(SystemSettingActivity activity,
			SharedPreferences prefs) {
		super();
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			prefs.edit().putString("OnSound", "1").commit();
			// Setting the static flag makes the change visible to TimerFragment at once, without
			// rereading preferences.
			TimerFragment.soundOn = true;
		} else{
			prefs.edit().putString("OnSound", "0").commit();
			TimerFragment.soundOn = false;
		}
		
	}

}
