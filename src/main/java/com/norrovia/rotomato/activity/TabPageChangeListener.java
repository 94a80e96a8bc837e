/*
 * Moves the tab underline when the view pager selects a page. The constructor precomputes the
 * pixel positions of the second and third tabs from the activity's cursor offset and width.
 * onPageSelected builds a 300 ms horizontal translate animation from the previous page's position
 * to the new one, then records the new index in the activity. Only page selection is handled; both
 * scroll callbacks are empty.
 */
package com.norrovia.rotomato.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final MainActivity activity;
	int tabStep;
	int twoTabSteps;
	public TabPageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
		// tabStep is the distance between two tab positions, and twoTabSteps, the third tab's
		// position, is twice it; e.g. offset 20 and width 60 give tabStep 100 and twoTabSteps 200.
		this.tabStep  =  activity.cursorOffset *2 + activity.cursorWidth;
		this.twoTabSteps = this.tabStep*2;
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
    
	
	//初始化下划线位置
	@Override
	public void onPageSelected(int index) {
		
		
		Animation animation = null;
		// Each case picks the start x from activity.pageIndex, the page shown before this
		// selection. For example, with tabStep 100, going from page 1 to page 2 animates x from
		// 100 to 200.
		switch (index) {

			// 移动到Tab0页
			case 0:
	
				if (activity.pageIndex == 1) {
					// 原下划线位置在Tab1页
	
					animation = new TranslateAnimation(this.tabStep, 0, 0, 0);
				} else if (activity.pageIndex == 2) {
					// 原下划线位置在Tab2页
					animation = new TranslateAnimation(this.twoTabSteps, 0, 0, 0);
				}
				break;
			// 移动到Tab1页
			case 1:
	
				if (activity.pageIndex == 0) {
					// 原下划线位置在Tab0页
					animation = new TranslateAnimation(activity.cursorOffset, this.tabStep, 0, 0);
				} else if (activity.pageIndex == 2) {
					// 原下划线位置在Tab2页
					animation = new TranslateAnimation(this.twoTabSteps, this.tabStep, 0, 0);
				}
				break;
			// 移动到Tab2页
			case 2:
			
				if (activity.pageIndex == 0) {
					// 原下划线位置在Tab0页
					animation = new TranslateAnimation(activity.cursorOffset, this.twoTabSteps, 0, 0);
				} else if (activity.pageIndex == 1) {
					// 原下划线位置在Tab1页
					animation = new TranslateAnimation(this.tabStep, this.twoTabSteps, 0, 0);
				}
				break;
		}
		// pageIndex is updated only after the animation is chosen, because the cases above need
		// the old value.
		activity.pageIndex = index;
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(300);// 动画持续时间
		activity.cursor.startAnimation(animation);
	}
}
