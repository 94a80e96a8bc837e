/*
 * Click handler that asks the stored MainActivity to show its options menu each time the view is
 * clicked.
 */
package com.norrovia.rotomato.activity;

import android.view.View;

class OpenMenuListener implements View.OnClickListener{

	final MainActivity activity;
	
	OpenMenuListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openOptionsMenu();
	}

}
