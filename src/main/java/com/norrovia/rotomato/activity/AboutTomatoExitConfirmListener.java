/*
 * Handles the yes button of AboutTomatoActivity's exit dialog by calling returnToMain, which
 * passes MainActivity the extra that makes it end the app.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class AboutTomatoExitConfirmListener implements DialogInterface.OnClickListener {
	
	final AboutTomatoActivity activity;

	AboutTomatoExitConfirmListener(AboutTomatoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnToMain();
	}

}
