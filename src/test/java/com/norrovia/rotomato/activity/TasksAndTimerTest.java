/*
 * Checks tasks on the tasks and timer pages and the countdown clock: adding, moving and deleting
 * tasks, starting and resetting the clock with its music, and the finish at zero. The helpers
 * here, text, the dialog access, seconds and addTask, are shared with the other activity tests.
 * seconds() lets the main looper run the clock one second at a time, so the minutes and seconds
 * can be read after any number of ticks. Stored state is read through a separate TaskDatabase, so
 * each test checks both the screen and the database. soundOn is set back to true before each test.
 */
package com.norrovia.rotomato.activity;

import static android.os.Looper.getMainLooper;
import static com.norrovia.rotomato.activity.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.media.SoundPool;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.norrovia.rotomato.R;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.service.YypService;
import com.norrovia.rotomato.utils.TaskDatabase;
import com.norrovia.rotomato.utils.TaskDatabaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Tasks on the tasks and timer pages, and the timer. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndTimerTest {

	/**
	 * The application whose started, stopped, bound and unbound services the shadow records.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetStatics() {
		TimerFragment.soundOn = true;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void pressDialogButton(int which) {
		// Idling after the click runs the work that the dialog's button posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Lets the main looper run the clock, a second at a time. */
	static void seconds(int count) {
		for (int i = 0; i < count; i++) {
			// Each call moves the looper clock by one second and runs whatever is due by then.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	static void addTask(MainActivity activity, String name) {
		((EditText) activity.findViewById(R.id.editTask)).setText(name);
		activity.findViewById(R.id.submitTaskBtn).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static List<String> shownTasks(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.nowTaskList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are read from the list's adapter, so the names come in on-screen order.
			names.add(((TaskItem) list.getItemAtPosition(i)).name);
		}
		return names;
	}

	private List<String> storedTasks() {
		// A new helper opens the database the app wrote to.
		TaskDatabase db = new TaskDatabase(app);
		db.open();
		// queryTasks returns only open tasks as id and name, so column 1 gives the names, and a
		// task with a finished session drops out.
		List<String> names = TaskDatabaseTest.column(db.queryTasks(), 1);
		db.close();
		return names;
	}

	private int label(MainActivity activity) {
		// The resource the begin/reset label's drawable was made from tells which of the two
		// labels is up.
		return shadowOf(((ImageView) activity.findViewById(R.id.lb_begin)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void addingATaskStoresItClearsTheFieldAndListsIt() {
		MainActivity activity = launch();
		addTask(activity, "写报告");
		// A dialog confirms the add, the field is emptied, and the task is both stored and listed.
		assertEquals("添加成功", latestDialogMessage());
		assertEquals("", text(activity, R.id.editTask));
		assertEquals(List.of("写报告"), storedTasks());
		assertEquals(List.of("写报告"), shownTasks(activity));

		// An empty name brings a different message and stores nothing.
		addTask(activity, "");
		assertEquals("请填写任务描述", latestDialogMessage());
		assertEquals(List.of("写报告"), storedTasks());
	}

	@Test
	public void droppingARowMovesTheTask() {
		MainActivity activity = launch();
		addTask(activity, "a");
		addTask(activity, "b");
		addTask(activity, "c");
		((DragSortListView) activity.findViewById(R.id.nowTaskList)).moveItem(0, 2);
		assertEquals(List.of("b", "c", "a"), shownTasks(activity));
		assertEquals(List.of("b", "c", "a"), TimerFragment.taskList.stream().map(t -> ((TaskItem) t).name).toList());
	}

	@Test
	public void longPressThenConfirmDeletesTheTaskAndCancelKeepsIt() {
		MainActivity activity = launch();
		addTask(activity, "a");
		addTask(activity, "b");
		ListView list = (ListView) activity.findViewById(R.id.nowTaskList);

		// The long-press listener is called directly for the second row, position 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals("确认删除该任务吗", latestDialogMessage());
		pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("a", "b"), storedTasks());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		pressDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("a"), storedTasks());
		assertEquals(List.of("a"), shownTasks(activity));
	}

	@Test
	public void theClockStartsOnlyWithATaskAndCountsDownWithMusic() {
		MainActivity activity = launch();
		// Without a task the click only shows a toast: no service starts and the label stays on
		// begin.
		activity.findViewById(R.id.clock).performClick();
		assertEquals("请先添加要完成的任务", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(R.drawable.string_begin, label(activity));

		addTask(activity, "a");
		addTask(activity, "b");
		// With tasks, the click turns the label to reset, turns off dragging, starts the music
		// service and binds it once.
		activity.findViewById(R.id.clock).performClick();
		assertEquals(R.drawable.string_reset, label(activity));
		assertFalse(((DragSortListView) activity.findViewById(R.id.nowTaskList)).isDragEnabled());
		ComponentName music = new ComponentName(app, YypService.class);
		assertEquals(music, shadowOf(app).getNextStartedService().getComponent());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		TaskDatabase db = new TaskDatabase(app);
		// One history row now exists, for "a", the first task in the list.
		Cursor started = db.getReadableDatabase().rawQuery("SELECT t.name FROM history h JOIN task t ON t.id = h.task_id", null);
		assertTrue(started.moveToFirst());
		assertEquals("a", started.getString(0));
		db.close();

		// 25:00, then 24:59 after a second, 24:09 after 51, 24:00 after 60 and 23:59 after 61.
		assertEquals("25", text(activity, R.id.txt_mins));
		seconds(1);
		assertEquals("24", text(activity, R.id.txt_mins));
		assertEquals("59", text(activity, R.id.txt_secs));
		seconds(50);
		assertEquals("09", text(activity, R.id.txt_secs));
		seconds(9);
		assertEquals("24", text(activity, R.id.txt_mins));
		assertEquals("00", text(activity, R.id.txt_secs));
		seconds(1);
		assertEquals("23", text(activity, R.id.txt_mins));
		assertEquals("59", text(activity, R.id.txt_secs));
	}

	@Test
	public void resetConfirmStopsTheTimerAndTheMusicCancelLetsItRun() {
		MainActivity activity = launch();
		addTask(activity, "a");
		activity.findViewById(R.id.clock).performClick();
		// After one second the clock reads 24:59.
		seconds(1);

		activity.findViewById(R.id.clock).performClick();
		assertEquals("确认重置时钟吗", latestDialogMessage());
		// Cancel leaves the clock running: one more second gives 58.
		pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
		seconds(1);
		assertEquals("58", text(activity, R.id.txt_secs));

		activity.findViewById(R.id.clock).performClick();
		// Confirm sets the clock back to 25:00 with the begin label, turns dragging on again, and
		// stops and unbinds the music.
		pressDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("25", text(activity, R.id.txt_mins));
		assertEquals("00", text(activity, R.id.txt_secs));
		assertEquals(R.drawable.string_begin, label(activity));
		assertTrue(((DragSortListView) activity.findViewById(R.id.nowTaskList)).isDragEnabled());
		assertEquals(new ComponentName(app, YypService.class), shadowOf(app).getNextStoppedService().getComponent());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// Five more seconds leave the seconds at "00", so the countdown has stopped.
		seconds(5);
		assertEquals("00", text(activity, R.id.txt_secs));

		// Sound switched off while running: the reset still unbinds the music that the start bound.
		activity.findViewById(R.id.clock).performClick();
		TimerFragment.soundOn = false;
		activity.findViewById(R.id.clock).performClick();
		pressDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		// Switched on while running: nothing was bound, so the reset must not unbind (that throws, as on a device).
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
		activity.findViewById(R.id.clock).performClick();
		TimerFragment.soundOn = true;
		activity.findViewById(R.id.clock).performClick();
		pressDialogButton(AlertDialog.BUTTON_POSITIVE);
		// Getting back to the begin label means the reset ran through without the unbind that
		// would now throw.
		assertEquals(R.drawable.string_begin, label(activity));
	}

	@Test
	public void atZeroTheSessionIsFinishedRecordedAndTheClockReset() {
		// A one-minute timer lets the whole session run within the test.
		app.getSharedPreferences("sys_info", Context.MODE_PRIVATE).edit().putInt("timerMins", 1).commit();
		MainActivity activity = launch();
		addTask(activity, "a");
		addTask(activity, "b");
		activity.findViewById(R.id.clock).performClick();
		// After 59 of 60 seconds the clock reads 00:01.
		seconds(59);
		assertEquals("01", text(activity, R.id.txt_secs));

		// The last second finishes: the finish message appears, and "a", the task whose session
		// ended, leaves both the list and the stored open tasks.
		seconds(1);
		assertEquals("完成了一项新任务！请休息5分钟。", latestDialogMessage());
		assertEquals(List.of("b"), shownTasks(activity));
		assertEquals(List.of("b"), storedTasks());
		ListView history = (ListView) activity.findViewById(R.id.historyTaskList);
		// The history now holds today's header and a's session.
		assertEquals(2, history.getAdapter().getCount());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TaskItem) history.getItemAtPosition(0)).groupDate);
		assertEquals("a", ((TaskItem) history.getItemAtPosition(1)).name);
		assertEquals(new ComponentName(app, YypService.class), shadowOf(app).getNextStoppedService().getComponent());
		// Page 1 is the timer fragment; the soundPool inside its soundPlayer is read by reflection
		// to check that the end sound was played.
		TimerFragment timer = (TimerFragment) ((com.norrovia.rotomato.adapter.TabPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(1);
		SoundPool pool = ReflectionHelpers.getField(timer.soundPlayer, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.end_sound));
		// The clock is back to the stored one minute, with the begin label.
		assertEquals("01", text(activity, R.id.txt_mins));
		assertEquals("00", text(activity, R.id.txt_secs));
		assertEquals(R.drawable.string_begin, label(activity));
	}
}
