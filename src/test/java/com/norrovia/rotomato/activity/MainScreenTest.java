package com.norrovia.rotomato.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrovia.rotomato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1, 2, 11 and 14: the main screen, its pages, its menu and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void resetStatics() {
		TimerFragment.soundOn = true;
	}

	static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchAppliesStoredSettingsAndOpensOnTheTimerPage() {
		RuntimeEnvironment.getApplication().getSharedPreferences("sys_info", Context.MODE_PRIVATE).edit()
				.putInt("timerMins", 5).putString("OnSound", "0").putString("keepScreen", "1").commit();
		MainActivity activity = launch();
		assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertEquals("05", ((TextView) activity.findViewById(R.id.txt_mins)).getText().toString());
		assertFalse(TimerFragment.soundOn);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
