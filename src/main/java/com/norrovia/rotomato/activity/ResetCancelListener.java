/*
 * Handles the no button of the reset dialog. The empty onClick lets the dialog close and leaves
 * the running countdown untouched.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {

	final StartButtonListener startButtonListener;
	
	ResetCancelListener(StartButtonListener startButtonListener) {
		this.startButtonListener = startButtonListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}

}
