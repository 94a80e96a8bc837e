/*
 * Opens MainActivity when the about-tomato logo is tapped. It uses a plain intent with no flags,
 * and AboutTomatoActivity is not finished.
 */
package com.norrovia.rotomato.activity;

import android.content.Intent;
import android.view.View;

class AboutTomatoLogoListener implements View.OnClickListener {

	final AboutTomatoActivity activity;
	
	AboutTomatoLogoListener(AboutTomatoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

}
