package com.norrovia.rotomato.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 
 *@类名:DensityUtils
 */

public class DensityUtils {
	/**
	 * dp转px
	 * @param res - 资源类 调用方式:getResources()
	 * @param dp - 要转化的dp值
	 * @return int型px值
	 */
	public static int dpToPx(Resources res, int dp) {
		// The cast truncates, so 1.5 density with 3 dp gives 4.5, returned as 4.
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
		        dp,
		        res.getDisplayMetrics()
		    );
	}
}
