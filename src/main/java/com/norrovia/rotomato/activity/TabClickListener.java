/*
 * Click handler for one tab header that switches the shared MainActivity view pager to the page
 * index fixed at construction.
 */
package com.norrovia.rotomato.activity;

import android.view.View;

public class TabClickListener implements View.OnClickListener{
	private int index;
	final MainActivity activity;
	public TabClickListener(MainActivity activity,int i) {
		super();
		this.activity = activity;
		this.index = i;
	}
	@Override
	public void onClick(View v) {
		
		MainActivity.viewPager.setCurrentItem(this.index);
		
	}

}
