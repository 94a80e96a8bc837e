/*
 * Shows the about-tomato screen and routes its options menu to the other screens or to the exit
 * flow. Tapping the logo opens MainActivity through AboutTomatoLogoListener. Choosing exit shows a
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

public class AboutTomatoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abouttomato);

		ImageView logoView = (ImageView) this.findViewById(R.id.logo);
		logoView.setOnClickListener(new AboutTomatoLogoListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Every navigation case starts the target and then finishes this activity, so screens replace
	 * each other rather than piling up. Choosing aboutTomato reopens a fresh copy of this screen.
	 * Unhandled items return false and are left to the framework.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = true;
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.aboutTomato:
			intent.setClass(AboutTomatoActivity.this,
					AboutTomatoActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.systemSetting:
			intent.setClass(AboutTomatoActivity.this,
					SystemSettingActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.aboutMe:
			intent.setClass(AboutTomatoActivity.this, AboutMeActivity.class);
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

	/**
	 * MainActivity reads the "Exit me" extra in onCreate and exits once its setup is done.
	 */
	public void returnToMain() {
		Intent intent = new Intent(AboutTomatoActivity.this, MainActivity.class);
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
				.setPositiveButton("确定",
						new AboutTomatoExitConfirmListener(this))
				.setNegativeButton("取消", new AboutTomatoExitCancelListener(this))
				.create().show();
	}
}
