/*
 * Dialog button handler for the main screen. It does nothing on click, so the dialog just closes
 * with no action.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{

	final MainActivity activity;

	NoOpDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// noThing
	}

}
