/*
 * Shows the about-me screen and routes its options menu to the other screens or to the exit flow.
 * Tapping the logo opens MainActivity through AboutMeLogoListener. Choosing exit shows a
 * confirmation dialog. Its yes button calls returnToMain, which reopens MainActivity with the
 * "Exit me" extra so that activity ends the app.
 */
package com.norrovia.rotomato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.norrovia.rotomato.R;

public class AboutMeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);

		ImageView logoView = (ImageView) this.findViewById(R.id.logo);
		logoView.setOnClickListener(new AboutMeLogoListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Each navigation case starts the target and then finishes this activity, so one screen
	 * replaces the other instead of stacking on it. Choosing aboutMe opens a fresh copy of this
	 * same screen. Unknown items return false so the framework can handle them.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = true;
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.aboutTomato:
			intent.setClass(AboutMeActivity.this, AboutTomatoActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.systemSetting:
			intent.setClass(AboutMeActivity.this, SystemSettingActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.aboutMe:
			intent.setClass(AboutMeActivity.this, AboutMeActivity.class);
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

	public void returnToMain() {
		Intent intent = new Intent(AboutMeActivity.this, MainActivity.class);
		// 清除目标Activity之上的所有Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Exit me", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Both buttons close the dialog; only the yes listener goes on to returnToMain.
	 */
	public void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("退出ROtomato")
				.setMessage("确定退出程序？")
				.setPositiveButton("确定", new AboutMeExitConfirmListener(this))
				.setNegativeButton("取消", new AboutMeExitCancelListener(this))
				.create().show();
	}
}
