/*
 * Checks dpToPx on an hdpi device, where the density is 1.5.
 */
package com.norrovia.rotomato.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** dpToPx, the public dp to px call. */
@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxScalesByTheDensityAndTruncates() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(15, DensityUtils.dpToPx(res, 10));
		// 3 dp gives 4.5 px, and the expected 4 shows the fraction is dropped rather than rounded,
		// while 10 dp gives exactly 15.
		assertEquals(4, DensityUtils.dpToPx(res, 3));
	}
}
