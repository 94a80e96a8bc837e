/*
 * Checks MainActivity's launch, its options menu and its exits. launch() is shared with the other
 * activity tests: it builds and resumes the activity and runs pending main-looper work. exits()
 * replaces the security manager so a call to System.exit throws, which lets a test see the call
 * and keep running, and openMenu() collects the titles from the newest window that Robolectric's
 * window manager holds. Each test also checks the state outside the activity that an exit changes:
 * the music service stop and the process kill.
 */
package com.norrovia.rotomato.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.service.YypService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The main screen, its pages, its menu and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void resetStatics() {
		TimerFragment.soundOn = true;
	}

	static MainActivity launch() {
		// setup() runs create, start and resume; idling afterwards runs what those steps posted,
		// so the pager and its pages are ready.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchAppliesStoredSettingsAndOpensOnTheTimerPage() {
		// The preferences are written before launch so the activity reads them as it starts: 5
		// minutes shows as the two digits "05", sound off clears soundOn, keep-screen sets the
		// window flag.
		RuntimeEnvironment.getApplication().getSharedPreferences("sys_info", Context.MODE_PRIVATE).edit()
				.putInt("timerMins", 5).putString("OnSound", "0").putString("keepScreen", "1").commit();
		MainActivity activity = launch();
		// Three pages, and the screen opens on index 1.
		assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertEquals("05", ((TextView) activity.findViewById(R.id.txt_mins)).getText().toString());
		assertFalse(TimerFragment.soundOn);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	/** Runs a step and tells whether it called System.exit, which here does not end the JVM. */
	static boolean exits(Runnable step) {
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so setting the manager back and other checks still
		// pass; only checkExit refuses, by throwing.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			step.run();
			// Idling runs work the step posted, where the exit may happen.
			shadowOf(getMainLooper()).idle();
			return false;
		} catch (RuntimeException e) {
			// The SecurityException can arrive wrapped in another RuntimeException, so the whole
			// cause chain is searched; any other failure is rethrown.
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof SecurityException) {
					return true;
				}
			}
			throw e;
		} finally {
			// Set back in finally, so later code runs under the earlier manager even when the step
			// fails.
			System.setSecurityManager(old);
		}
	}

	/** The texts that a window shows, depth first. */
	private static void texts(View view, List<String> into) {
		// Only TextViews give text; other views are searched through their children in order.
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	/** The titles in the options menu panel when it is open, else none. */
	private static List<String> openMenu(MainActivity activity) {
		shadowOf(getMainLooper()).idle();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		List<String> titles = new ArrayList<>();
		// The activity's own window is always there; a second view means a panel has opened, and
		// the last one is taken as the menu.
		if (windows.size() > 1) {
			texts(windows.get(windows.size() - 1), titles);
		}
		// Views without text add empty strings, which are dropped so only titles remain.
		titles.removeIf(String::isEmpty);
		return titles;
	}

	@Test
	public void settingsButtonAndMenuKeyOpenTheMenuWhoseItemsOpenTheScreens() {
		MainActivity activity = launch();
		List<String> titles = List.of("关于番茄", "系统设置", "关于我", "退出");
		// Before any click no panel is open, so the list is empty.
		assertEquals(List.of(), openMenu(activity));
		activity.findViewById(R.id.btnSetting).performClick();
		assertEquals(titles, openMenu(activity));
		// A second activity checks the menu key on its own, apart from the menu that the button
		// opened; DOWN and UP are both sent as a real key press would.
		MainActivity other = launch();
		other.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		other.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(titles, openMenu(other));

		Class<?>[] screens = { AboutTomatoActivity.class, SystemSettingActivity.class, AboutMeActivity.class };
		int[] ids = { R.id.aboutTomato, R.id.systemSetting, R.id.aboutMe };
		// screens and ids share positions, so item i must start screens[i].
		for (int i = 0; i < ids.length; i++) {
			assertTrue(shadowOf(activity).clickMenuItem(ids[i]));
			assertEquals(new ComponentName(activity, screens[i]), shadowOf(activity).getNextStartedActivity().getComponent());
		}
		// Choosing exit asks for confirmation in a dialog and does not exit yet.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.exit));
		assertEquals("确定退出程序？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitConfirmAndBackStopTheMusicAndEndTheProcessCancelStays() {
		MainActivity activity = launch();
		activity.showExitDialog(activity);
		// Cancel neither calls System.exit nor kills the process.
		assertFalse(exits(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.showExitDialog(activity);
		// Confirm calls System.exit, stops the music service and kills the process.
		assertTrue(exits(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertEquals(new ComponentName(activity, YypService.class),
				shadowOf(activity).getNextStoppedService().getComponent());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// The recorded kill is cleared so that the one caused by Back is seen afresh; Back exits
		// without any dialog.
		ShadowProcess.clearKilledProcesses();
		assertTrue(exits(() -> activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aMainActivityStartedWithExitMeBuildsItsScreenThenExits() {
		// The "Exit me" extra is what the other screens send when they exit through the main
		// screen.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Exit me", true));
		// create alone is enough for the exit to happen.
		assertTrue(exits(main::create));
		// The pager is found, so the layout was set before the exit.
		assertTrue(main.get().findViewById(R.id.vPager) != null);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
