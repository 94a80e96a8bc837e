package com.norrovia.rotomato.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that turns its pages while they scroll.
 */
public class JazzyViewPager extends ViewPager {

	private TransitionEffect effect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	/**
	 * Tablet: each page turns about its vertical axis by 30 degrees times its distance in pages
	 * from the shown position, so the page leaving and the page coming in turn opposite ways; at
	 * rest (offset 0) every page is flat.
	 */
	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// Any other effect, including none set, leaves the pages as they were last rotated.
		if (effect != TransitionEffect.Tablet) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// For example, with width 1000 and a quarter of the way from page 1 to 2, scrollX is
			// 1250. Page 1 (left 1000) gets -0.25 and turns 7.5°; page 2 (left 2000) gets 0.75 and
			// turns -22.5°.
			float distance = offset == 0 ? 0 : (page.getLeft() - getScrollX()) / (float) getWidth();
			page.setRotationY(-30f * distance);
		}
	}
}
