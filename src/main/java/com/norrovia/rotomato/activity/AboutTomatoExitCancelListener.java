/*
 * Handles the cancel button of AboutTomatoActivity's exit dialog; the empty onClick just lets the
 * dialog close, leaving everything unchanged.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class AboutTomatoExitCancelListener implements DialogInterface.OnClickListener {

	final AboutTomatoActivity activity;
	
	AboutTomatoExitCancelListener(AboutTomatoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {	
		
	}

}
