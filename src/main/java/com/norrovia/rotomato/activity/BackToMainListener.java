/*
 * Click handler for the settings screen that builds an explicit Intent targeting MainActivity and
 * starts it from the stored settings activity.
 */
package com.norrovia.rotomato.activity;

import android.content.Intent;
import android.view.View;

class BackToMainListener implements View.OnClickListener{

	final SystemSettingActivity activity;
	
	BackToMainListener(SystemSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentMain = new Intent();
		intentMain.setClass(this.activity, MainActivity.class);
		this.activity.startActivity(intentMain);
	}

}
