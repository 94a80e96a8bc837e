/*
 * Opens MainActivity when the about-me logo is tapped. It uses a plain intent with no flags and
 * does not finish AboutMeActivity.
 */
package com.norrovia.rotomato.activity;

import android.content.Intent;
import android.view.View;

class AboutMeLogoListener implements View.OnClickListener {

	final AboutMeActivity activity;
	
	AboutMeLogoListener(AboutMeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

}
