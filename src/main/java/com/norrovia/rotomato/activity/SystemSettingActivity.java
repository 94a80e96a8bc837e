/*
 * Shows the settings screen and mirrors three values from the "sys_info" preferences: keep screen
 * on, background sound, and timer length in minutes. Each control starts from the stored value and
 * then gets a listener that is handed the same preferences. MainActivity reads these keys only in
 * its onCreate, so the keys and defaults here must match its loadSettings. Menu navigation and the
 * exit dialog follow the same pattern as the about screens.
 */
package com.norrovia.rotomato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrovia.rotomato.R;

public class SystemSettingActivity extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		ImageView logoView = (ImageView) this.findViewById(R.id.logo);
		logoView.setOnClickListener(new BackToMainListener(this));

		SharedPreferences pref = getSharedPreferences("sys_info",
				MODE_PRIVATE);

		CheckBox ckb = (CheckBox) this.findViewById(R.id.moniorCkb);
		// Values are the strings "1" and "0". A missing keepScreen shows as unchecked, matching
		// MainActivity's default.
		if ("1".equals(pref.getString("keepScreen", "0"))) {
			ckb.setChecked(true);
		} else {
			ckb.setChecked(false);
		}
		ckb.setOnCheckedChangeListener(new KeepScreenListener(this,pref));
		
		
		CheckBox soundckb = (CheckBox) this.findViewById(R.id.soundCkb);
		// A missing OnSound counts as on, so the box starts checked when nothing has been stored.
		if ("1".equals(pref.getString("OnSound", "1"))) {
			soundckb.setChecked(true);
		} else {
			soundckb.setChecked(false);
		}
		soundckb.setOnCheckedChangeListener(new SoundSwitchListener(this,pref));
		
		
		
		SeekBar seekbar = (SeekBar) this.findViewById(R.id.timerMinsSB);
		
		// Progress is the minute count itself. It defaults to 25, as MainActivity does, and the
		// label starts with the same number.
		int timerMins = pref.getInt("timerMins", 25);
		seekbar.setProgress(timerMins);
		
		TextView minsText = (TextView) SystemSettingActivity.this.findViewById(R.id.timerMinsTxt);
		minsText.setText(String.valueOf(timerMins));
		
		seekbar.setOnSeekBarChangeListener(new TimerSeekBarListener(this,pref,minsText));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Every navigation case finishes this screen after starting the next one. This includes
	 * systemSetting, which reopens a fresh copy of itself.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = true;
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.aboutTomato:
			intent.setClass(SystemSettingActivity.this, AboutTomatoActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.systemSetting:
			intent.setClass(SystemSettingActivity.this, SystemSettingActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.aboutMe:
			intent.setClass(SystemSettingActivity.this, AboutMeActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.exit:
			showExitDialog(this);
			break;
		default:
			ok = false;
		}
		return ok;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private ServiceConnection serviceConnection = new SettingServiceConnection(this);
	
	/**
	 * Reopens MainActivity with the "Exit me" extra; MainActivity checks it in onCreate and ends
	 * the app. This screen finishes itself as well.
	 */
	public void returnToMain(){
		Intent intent = new Intent(SystemSettingActivity.this, MainActivity.class);
		// 清除目标Activity之上的所有Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Exit me", true);
		startActivity(intent);
		finish();
	}

	public void showExitDialog(Activity activity) {		
		new AlertDialog.Builder(activity)
				.setTitle("退出ROtomato")
				.setMessage("确定退出程序？")
				.setPositiveButton("确定", new SettingExitConfirmListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this)).create().show();
	}
}
