package com.norrovia.rotomato.model;

/**
 * A task, a finished session, or a date header row (only groupDate set).
 */
public class TaskItem {
	public int id;
	public int taskId;
	public String name;
	public String date;
	public String startTime;
	public String endTime;
	/**
	 * This is non-null only on header rows; HistoryAdapter picks the row type from it.
	 */
	public String groupDate;
}
