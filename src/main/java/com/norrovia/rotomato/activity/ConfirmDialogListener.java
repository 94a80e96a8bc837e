/*
 * Dialog button handler that ends the app by calling exitApp on the MainActivity passed in at
 * construction.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener{

	final MainActivity activity;
	
	ConfirmDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.exitApp();
	}

}
