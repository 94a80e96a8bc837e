/*
 * Handles the yes button of AboutMeActivity's exit dialog by calling returnToMain, which asks
 * MainActivity to end the app.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class AboutMeExitConfirmListener implements DialogInterface.OnClickListener {
	
	final AboutMeActivity activity;

	AboutMeExitConfirmListener(AboutMeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnToMain();
	}

}
