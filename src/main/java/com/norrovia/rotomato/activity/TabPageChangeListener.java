package com.norrovia.rotomato.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final MainActivity activity;
	int s;
	int offSet;
	public TabPageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
		// s is the distance between two tab positions, and offSet is twice s, the third tab's
		// position; e.g. offset 20 and width 60 give s 100 and offSet 200.
		this.s  =  activity.cursorOffset *2 + activity.cursorWidth;
		this.offSet = this.s*2;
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
		
		
		// Stays null when index equals pageIndex or is above 2, and setFillAfter would then throw.
		Animation animation = null;
		switch (index) {

			// 移动到Tab0页
			case 0:
	
				if (activity.pageIndex == 1) {
					// 原下划线位置在Tab1页
	
					animation = new TranslateAnimation(this.s, 0, 0, 0);
				} else if (activity.pageIndex == 2) {
					// 原下划线位置在Tab2页
					animation = new TranslateAnimation(this.offSet, 0, 0, 0);
				}
				break;
			// 移动到Tab1页
			case 1:
	
				if (activity.pageIndex == 0) {
					// 原下划线位置在Tab0页
					animation = new TranslateAnimation(activity.cursorOffset, this.s, 0, 0);
				} else if (activity.pageIndex == 2) {
					// 原下划线位置在Tab2页
					animation = new TranslateAnimation(this.offSet, this.s, 0, 0);
				}
				break;
			// 移动到Tab2页
			case 2:
			
				if (activity.pageIndex == 0) {
					// 原下划线位置在Tab0页
					animation = new TranslateAnimation(activity.cursorOffset, this.offSet, 0, 0);
				} else if (activity.pageIndex == 1) {
					// 原下划线位置在Tab1页
					animation = new TranslateAnimation(this.s, this.offSet, 0, 0);
				}
				break;
		}
		// Saved before the animation starts so the next selection knows where the underline is.
		activity.pageIndex = index;
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(300);// 动画持续时间
		activity.cursor.startAnimation(animation);
	}
}
