/*
 * Checks SystemSettingActivity and the two about screens. The first test seeds the stored choices,
 * opens a main screen and the settings screen together, and follows each change into the stored
 * values, the static soundOn flag, the running main screen and later launches. The second test
 * goes through every non-main screen's menu items, its logo and both answers to its exit dialog.
 * soundOn is set back to true before each test so one test's change does not reach the next.
 */
package com.norrovia.rotomato.activity;

import static com.norrovia.rotomato.activity.MainScreenTest.launch;
import static com.norrovia.rotomato.activity.TasksAndTimerTest.latestDialogMessage;
import static com.norrovia.rotomato.activity.TasksAndTimerTest.pressDialogButton;
import static com.norrovia.rotomato.activity.TasksAndTimerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrovia.rotomato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, the about pages, and the exit from the screens other than the main one. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

	/**
	 * The same "sys_info" file the app uses, read directly to check what each change stored.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("sys_info", Context.MODE_PRIVATE);

	@Before
	public void resetStatics() {
		TimerFragment.soundOn = true;
	}

	@Test
	public void settingsShowStoreAndApplyTheChoices() {
		// Each seeded value should show in the settings widgets when the screen opens.
		prefs.edit().putString("keepScreen", "1").putString("OnSound", "0").putInt("timerMins", 30).commit();
		MainActivity main = launch();
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		CheckBox keepScreen = (CheckBox) settings.findViewById(R.id.moniorCkb);
		CheckBox sound = (CheckBox) settings.findViewById(R.id.soundCkb);
		SeekBar minutes = (SeekBar) settings.findViewById(R.id.timerMinsSB);
		TextView label = (TextView) settings.findViewById(R.id.timerMinsTxt);
		assertTrue(keepScreen.isChecked());
		assertFalse(sound.isChecked());
		assertEquals(30, minutes.getProgress());
		assertEquals("30", label.getText().toString());

		// Each click flips the box and stores "0" or "1" as a string.
		keepScreen.performClick();
		assertEquals("0", prefs.getString("keepScreen", null));
		// Sound is clicked twice to check both directions, and the static flag follows each time.
		sound.performClick();
		assertEquals("1", prefs.getString("OnSound", null));
		assertTrue(TimerFragment.soundOn);
		sound.performClick();
		assertEquals("0", prefs.getString("OnSound", null));
		assertFalse(TimerFragment.soundOn);

		// setProgress calls the change listener as a drag would; the stored value, the label and
		// the already running main screen all show 12.
		minutes.setProgress(12);
		assertEquals(12, prefs.getInt("timerMins", 0));
		assertEquals("12", label.getText().toString());
		assertEquals("12", text(main, R.id.txt_mins));
		// Zero is raised to one: the bar, the stored value and the label read 1, and the main
		// screen pads it to "01".
		minutes.setProgress(0);
		assertEquals(1, minutes.getProgress());
		assertEquals(1, prefs.getInt("timerMins", 0));
		assertEquals("1", label.getText().toString());
		assertEquals("01", text(main, R.id.txt_mins));

		// A new main screen reads the stored choices: keep-screen is off after the first click,
		// and the next click turns the window flag back on for the launch after it.
		MainActivity next = launch();
		assertEquals(0, next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals("01", text(next, R.id.txt_mins));
		keepScreen.performClick();
		assertTrue((launch().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void otherScreensOpenEachOtherGoBackByTheLogoAndExitThroughMain() {
		// screens and items share positions, so item i must start screens[i], including a screen's
		// own one.
		Class<?>[] screens = { SystemSettingActivity.class, AboutTomatoActivity.class, AboutMeActivity.class };
		int[] items = { R.id.systemSetting, R.id.aboutTomato, R.id.aboutMe };
		ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		for (Class<?> screen : screens) {
			for (int i = 0; i < items.length; i++) {
				// A fresh screen is built for each item because choosing an item finishes the
				// screen it was chosen on.
				Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
				assertTrue(shadowOf(activity).clickMenuItem(items[i]));
				assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}

			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// The logo leads back to the main screen.
			activity.findViewById(R.id.logo).performClick();
			assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

			assertTrue(shadowOf(activity).clickMenuItem(R.id.exit));
			assertEquals("确定退出程序？", latestDialogMessage());
			// Cancel starts nothing and leaves the screen open.
			pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(activity.isFinishing());

			shadowOf(activity).clickMenuItem(R.id.exit);
			// Confirming does not end the process here: it starts the main screen with CLEAR_TOP
			// and the "Exit me" extra, and finishes this screen, so the exit itself happens in
			// MainActivity.
			pressDialogButton(AlertDialog.BUTTON_POSITIVE);
			Intent exit = shadowOf(activity).getNextStartedActivity();
			assertEquals(main, exit.getComponent());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
			assertTrue(exit.getBooleanExtra("Exit me", false));
			assertTrue(activity.isFinishing());
		}
	}
}
