/*
 * Handles the cancel button of AboutMeActivity's exit dialog; its empty onClick lets the dialog
 * close and changes nothing.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class AboutMeExitCancelListener implements DialogInterface.OnClickListener {

	final AboutMeActivity activity;
	
	AboutMeExitCancelListener(AboutMeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
