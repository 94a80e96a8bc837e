/*
 * Checks the history list and moving between the pages on MainActivity. The first test writes
 * tasks and sessions straight into the database, launches the screen, reads the rows back through
 * the list's adapter, then finishes a one-minute session and compares the rebuilt list with what a
 * fresh launch shows. The second test uses tab clicks and a fake drag, advancing the pager's
 * scroll with frames() and reading where the cursor slide ends with cursorLeft(). soundOn is set
 * back to true before each test so a value left by one test does not carry into the next.
 */
package com.norrovia.rotomato.activity;

import static android.os.Looper.getMainLooper;
import static com.norrovia.rotomato.activity.MainScreenTest.launch;
import static com.norrovia.rotomato.activity.TasksAndTimerTest.addTask;
import static com.norrovia.rotomato.activity.TasksAndTimerTest.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.utils.TaskDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The history page, and moving between the pages. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndPagesTest {

	@Before
	public void resetStatics() {
		TimerFragment.soundOn = true;
	}

	/**
	 * Turns each row into one string, a header as "# " plus its date and a session as task id,
	 * name and start-end times, so a whole list is checked in one assertion.
	 */
	private static List<String> historyRows(MainActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.historyTaskList)).getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TaskItem item = (TaskItem) adapter.getItem(i);
			rows.add(item.groupDate != null ? "# " + item.groupDate
					: item.taskId + " " + item.name + " " + item.startTime + "-" + item.endTime);
		}
		return rows;
	}

	@Test
	public void historyShowsSessionsUnderTheirDateAndAFinishRebuildsTheSameRows() {
		TaskDatabase db = new TaskDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.addTask("a");
		db.addTask("b");
		// The rows are out of date order and the last has no end time, so the expected list checks
		// the sort by date and then by id, and that an unfinished session is left out.
		db.getWritableDatabase().execSQL("INSERT INTO history (task_id, date, start_time, end_time) VALUES"
				+ " (2, '2026-12-02', '10:00:00', '10:25:00'), (1, '2026-12-01', '09:00:00', '09:25:00'),"
				+ " (2, '2026-12-02', '11:00:00', '11:25:00'), (1, '2026-12-02', '12:00:00', NULL)");
		db.close();
		// A one-minute timer lets the session started below finish after seconds(60).
		RuntimeEnvironment.getApplication().getSharedPreferences("sys_info", Context.MODE_PRIVATE).edit()
				.putInt("timerMins", 1).commit();

		MainActivity activity = launch();
		// Trace: the earlier date has one finished session, task 1 at nine; the later date has
		// task 2's two sessions in id order; each date is preceded by its header, and task 1's
		// open session at noon is absent.
		assertEquals(List.of("# 2026-12-01", "1 a 09:00:00-09:25:00", "# 2026-12-02", "2 b 10:00:00-10:25:00",
				"2 b 11:00:00-11:25:00"), historyRows(activity));
		ListView list = (ListView) activity.findViewById(R.id.historyTaskList);
		// Header rows are disabled, so only session rows react to clicks.
		assertFalse(list.getAdapter().isEnabled(0));
		assertTrue(list.getAdapter().isEnabled(1));
		assertEquals("2026-12-01", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("a", ((TextView) row.findViewById(R.id.historyName)).getText().toString());
		assertEquals("09:00:00", ((TextView) row.findViewById(R.id.historyStart)).getText().toString());
		assertEquals("09:25:00", ((TextView) row.findViewById(R.id.historyEnd)).getText().toString());

		// Task c gets id 3 after a and b; the click starts its session because it is the only open
		// task.
		addTask(activity, "c");
		activity.findViewById(R.id.clock).performClick();
		seconds(60);
		List<String> rebuilt = historyRows(activity);
		// Five seeded rows plus today's header and c's finished session make seven, with c's
		// session last.
		assertEquals(7, rebuilt.size());
		assertTrue(rebuilt.get(6).startsWith("3 c "));
		// A second launch reads everything from the database again, so equality shows the list
		// rebuilt after the finish matches what was stored.
		assertEquals(rebuilt, historyRows(launch()));
	}

	/** Where the cursor's slide ends: its left edge, after its matrix offset. */
	private static float cursorLeft(MainActivity activity) {
		// The animation is sampled by hand: starting it at time 0 and asking for its
		// transformation at its full duration gives the last frame, whatever the looper clock
		// reads.
		Animation slide = activity.cursor.getAnimation();
		slide.initialize(activity.cursor.getWidth(), activity.cursor.getHeight(), 0, 0);
		Transformation end = new Transformation();
		slide.setStartTime(0);
		slide.getTransformation(slide.getDuration(), end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return activity.cursorOffset + values[Matrix.MTRANS_X];
	}

	private static View page(View inside) {
		// Climbs the parents until the direct child of the pager, which is the page view whose
		// rotation the pager sets while scrolling.
		while (inside.getParent() != MainActivity.viewPager) {
			inside = (View) inside.getParent();
		}
		return inside;
	}

	/** A second of screen frames, which drive the pager's scrolling as drawing would. */
	private static void frames() {
		// Each step moves the main-looper clock 16 ms and then calls computeScroll, which brings
		// the pager's scroller up to that time.
		for (int i = 0; i < 60; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			MainActivity.viewPager.computeScroll();
		}
	}

	@Test
	public void tabsAndSwipesChangeThePageAndMoveTheCursor() {
		MainActivity activity = launch();
		int[] tabs = { R.id.history_tag, R.id.timer_tag, R.id.task_tag };
		// The order 0, 2, 1 jumps across the middle page and ends on the timer page, where the
		// drag below begins.
		for (int index : new int[] { 0, 2, 1 }) {
			View tab = activity.findViewById(tabs[index]);
			tab.performClick();
			frames();
			assertEquals(index, MainActivity.viewPager.getCurrentItem());
			// The cursor's centre must end within 2 pixels of the clicked tab's centre.
			assertEquals(tab.getLeft() + tab.getWidth() / 2f, cursorLeft(activity) + activity.cursorWidth / 2f, 2);
		}

		View timerPage = page(activity.findViewById(R.id.clock));
		View taskPage = page(activity.findViewById(R.id.editTask));
		int width = MainActivity.viewPager.getWidth();
		// A fake drag moves the pager as a finger would, without touch events.
		assertTrue(MainActivity.viewPager.beginFakeDrag());
		MainActivity.viewPager.fakeDragBy(-width / 4f);
		// Trace: after a quarter-width drag to the left the scroll is at 1.25 pages, so the timer
		// page sits at distance -0.25 and turns -30 × -0.25 = 7.5 degrees, and the tasks page at
		// 0.75 turns -22.5.
		assertEquals(30 * 0.25f, timerPage.getRotationY(), 0.5f);
		assertEquals(-30 * 0.75f, taskPage.getRotationY(), 0.5f);
		// Another half width carries the drag past the middle, so the release settles on the tasks
		// page.
		MainActivity.viewPager.fakeDragBy(-width / 2f);
		MainActivity.viewPager.endFakeDrag();
		frames();
		assertEquals(2, MainActivity.viewPager.getCurrentItem());
		assertEquals(2, activity.pageIndex);
		// Once settled the offset is 0, and both pages are flat again.
		assertEquals(0, timerPage.getRotationY(), 0);
		assertEquals(0, taskPage.getRotationY(), 0);
	}
}
