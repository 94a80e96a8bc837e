/*
 * Runs one database through adding, starting, finishing and deleting tasks, and reads each query
 * back as a single text column through a helper.
 */
package com.norrovia.rotomato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The store behind the tasks, the timer and the history. */
@RunWith(RobolectricTestRunner.class)
public class TaskDatabaseTest {

	/** One column of every row, in order. */
	public static List<String> column(Cursor cursor, int column) {
		// Reads from the cursor's current position to its end, so a fresh cursor yields every row.
		List<String> values = new ArrayList<>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(column));
		}
		return values;
	}

	@Test
	public void openTasksKeepTheirOrderUntilTheirSessionIsFinished() {
		TaskDatabase db = new TaskDatabase(RuntimeEnvironment.getApplication());
		db.open();
		db.addTask("a");
		db.addTask("b");
		db.addTask("c");
		assertEquals(List.of("a", "b", "c"), column(db.queryTasks(), 1));

		// Ids follow insert order, so id 2 is b, and starting it changes no list and writes no
		// history.
		db.startTask("2");
		assertEquals(List.of("a", "b", "c"), column(db.queryTasks(), 1));
		assertEquals(0, db.queryHistory().getCount());

		db.finishTask("2");
		assertEquals(List.of("a", "c"), column(db.queryTasks(), 1));
		Cursor history = db.queryHistory();
		assertTrue(history.moveToFirst());
		assertEquals(2, history.getInt(1));
		assertEquals("b", history.getString(2));
		// As text, column 5 must sort at or after column 4.
		assertTrue(history.getString(5).compareTo(history.getString(4)) >= 0);
		// The names query still holds b after b has left the open tasks.
		assertEquals(List.of("a", "b", "c"), column(db.queryNames(), 0));

		db.deleteTask(1);
		assertEquals(List.of("c"), column(db.queryTasks(), 1));
		db.close();
	}
}
