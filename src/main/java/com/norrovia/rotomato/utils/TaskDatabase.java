package com.norrovia.rotomato.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The tasks and their timed sessions. A task stays open until one of its sessions is finished;
 * finished sessions make up the history.
 */
public class TaskDatabase extends SQLiteOpenHelper {

	/**
	 * This stays null until open() is called, so any query or update before that throws
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

	public TaskDatabase(Context context) {
		super(context, "rotomato.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
		db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER NOT NULL,"
				+ " date TEXT NOT NULL, start_time TEXT NOT NULL, end_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public void addTask(String name) {
		db.execSQL("INSERT INTO task (name) VALUES (?)", new Object[] { name });
	}

	public void deleteTask(Integer id) {
		db.execSQL("DELETE FROM task WHERE id = ?", new Object[] { id });
	}

	/** Open tasks (id, name), in the order they were added. */
	public Cursor queryTasks() {
		// A task with any finished session drops out; a task with only unfinished sessions, or
		// none, stays listed.
		return db.rawQuery("SELECT id, name FROM task WHERE id NOT IN"
				+ " (SELECT task_id FROM history WHERE end_time IS NOT NULL) ORDER BY id", null);
	}

	/** Records a session of the task starting now. */
	public void startTask(String id) {
		Date now = new Date();
		// yyyy-MM-dd sorts as text in date order, which the ORDER BY h.date in queryHistory relies
		// on.
		db.execSQL("INSERT INTO history (task_id, date, start_time) VALUES (?, ?, ?)", new Object[] {
				id, new SimpleDateFormat("yyyy-MM-dd").format(now), new SimpleDateFormat("HH:mm:ss").format(now) });
	}

	/** Ends the task's latest session now, which closes the task. */
	public void finishTask(String id) {
		// MAX(id) is the latest session. With no session the subquery is NULL, matches no row, and
		// nothing changes.
		db.execSQL("UPDATE history SET end_time = ? WHERE id = (SELECT MAX(id) FROM history WHERE task_id = ?)",
				new Object[] { new SimpleDateFormat("HH:mm:ss").format(new Date()), id });
	}

	/** Finished sessions: id, task id, task name, date, start time, end time; by date. */
	public Cursor queryHistory() {
		// The inner JOIN drops sessions whose task was deleted.
		return db.rawQuery("SELECT h.id, h.task_id, t.name, h.date, h.start_time, h.end_time"
				+ " FROM history h JOIN task t ON t.id = h.task_id WHERE h.end_time IS NOT NULL"
				+ " ORDER BY h.date, h.id", null);
	}

	/** Column 0: the task names, in the order they were added. */
	public Cursor queryNames() {
		// Unlike queryTasks, this includes closed tasks.
		return db.rawQuery("SELECT name FROM task ORDER BY id", null);
	}
}
