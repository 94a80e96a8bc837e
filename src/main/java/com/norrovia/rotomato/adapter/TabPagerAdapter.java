package com.norrovia.rotomato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pager's pages, one fragment each, in the order of the list.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final ArrayList fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position runs from 0 to getCount()-1 and indexes the list given, so the list order is
		// the page order.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
