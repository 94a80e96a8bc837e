/*
 * Seek bar listener for the timer length. Every progress change is clamped to at least 1, saved as
 * an int under timerMins, shown in the label and passed to TimerFragment.setTimerMinutes. The
 * tracking callbacks only print the current progress.
 */
package com.norrovia.rotomato.activity;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	final SystemSettingActivity activity;

	private final SharedPreferences prefs;
	
	private final TextView label;
	
	TimerSeekBarListener(SystemSettingActivity activity,
			SharedPreferences prefs, TextView label) {
		super();
		this.activity = activity;
		this.prefs = prefs;
		this.label = label;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		System.out.println(progress);
		// A progress of 0 is raised to 1 and written back to the bar, so this path never stores 0
		// minutes. The setProgress call may re-enter this method with 1.
		if (progress <1) {
			progress = 1;
			seekBar.setProgress(progress);
		}
		prefs.edit().putInt("timerMins", progress).commit();
		label.setText(String.valueOf(progress));
		// setTimerMinutes also updates the timer tab's minute text, which needs that view to
		// exist.
		TimerFragment.setTimerMinutes(progress);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		System.out.println("start: => "+seekBar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		System.out.println("stop: > "+seekBar.getProgress());
	}

}
