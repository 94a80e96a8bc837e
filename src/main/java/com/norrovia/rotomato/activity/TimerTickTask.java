/*
 * Runs one countdown step each time the handler fires it, updating the minute and second labels
 * and reposting itself one second later. When the count reaches 0:00 it closes the session. It
 * shows a completion dialog, marks the first task finished in TaskDatabase, removes that task from
 * the list and rebuilds HistoryFragment's lists from the database. It then releases the music
 * service if this run bound it, and resets the timer state and labels for the next start.
 */
package com.norrovia.rotomato.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.service.YypService;
import com.norrovia.rotomato.utils.TaskDatabase;

class TimerTickTask implements Runnable {

	final TimerFragment timer;

	TimerTickTask(TimerFragment timer) {
		this.timer = timer;
	}

	/**
	 * Runs once a second on the handler and counts secondsLeft down; a minute of minutesLeft rolls
	 * over when the seconds drop below 00.
	 * The session ends when both reach zero.
	 */
	@Override
	public void run() {
		timer.secondsLeft--;

		// Checked after the decrement. For example, 0:01 ticks to 0:00 and ends the session
		// without reposting, so a 25 minute run finishes after exactly 25 minutes of ticks.
		if (timer.minutesLeft == 0 && timer.secondsLeft == 0) {

			timer.isRunning = false;

			timer.handler.removeCallbacks(timer.timerTask);

			AlertDialog.Builder ab = new AlertDialog.Builder(timer.hostActivity());
			ab.setTitle("世间道");
			ab.setMessage("完成了一项新任务！请休息5分钟。");
			ab.setPositiveButton("是", null);
			ab.show();

			// Item 0 is the task StartButtonListener started. The list stays locked while running,
			// so it is still the same item.
			TaskItem task = TimerFragment.taskAdapter.getItem(0);
			TaskDatabase tdb = new TaskDatabase(timer.hostActivity());
			tdb.open();
			tdb.finishTask(String.valueOf(task.id));
			timer.dragListView.setDragEnabled(true);
			// Removing it makes the next task item 0 for the following start.
			TimerFragment.taskList.remove(0);
			TimerFragment.taskAdapter.notifyDataSetChanged();

			// 更新历史记录
			HistoryFragment.historyItems.clear();
			HistoryFragment.historyNames.clear();

			// 加载任务名称并保存
			Cursor taskCursor = tdb.queryNames();
			if (taskCursor.getCount() > 0) {
				taskCursor.moveToFirst();
				// moveToNext past the last row sets the position to getCount, which ends the loop.
				// For example, 3 rows visit positions 0, 1 and 2.
				while (taskCursor.getPosition() != taskCursor.getCount()) {
					HistoryFragment.historyNames.add(taskCursor.getString(0));
					taskCursor.moveToNext();
				}
			}

			// 历史任务
			Cursor histCursor = tdb.queryHistory();
			if (histCursor.getCount() > 0) {
				histCursor.moveToFirst();
				String lastDate = "";
				while (histCursor.getPosition() != histCursor.getCount()) {

					// A header item holding only groupDate is added whenever column 3 differs from
					// the previous row's date. Rows dated A, A, B give: header A, row, row, header
					// B, row. Only adjacent rows are merged, so the grouping follows the query's
					// row order.
					if (!lastDate.equals(histCursor.getString(3))) {
						lastDate = histCursor.getString(3);
						TaskItem group = new TaskItem();
						group.groupDate = lastDate;
						HistoryFragment.historyItems.add(group);
					}

					TaskItem data = new TaskItem();
					data.id = histCursor.getInt(0);
					data.taskId = histCursor.getInt(1);
					data.name = histCursor.getString(2);
					data.date = histCursor.getString(3);
					data.startTime = histCursor.getString(4);
					data.endTime = histCursor.getString(5);
					HistoryFragment.historyItems.add(data);
					histCursor.moveToNext();
				}

			}

			taskCursor.close();
			histCursor.close();
			tdb.close();

			// Notified after both lists are refilled, so the history page redraws with complete
			// data.
			HistoryFragment.historyAdapter.notifyDataSetChanged();

			// Only unbinds if sound was on when the session started.
			if (timer.soundBound) {
				Intent intent = new Intent(timer.hostActivity(),YypService.class);
				timer.hostActivity().stopService(intent);
				timer.hostActivity().unbindService(timer.serviceConnection);
			}

			timer.handler.removeCallbacks(timer.timerTask);

			// Restores the full duration, so the next start counts down from timerMinutes.
			timer.minutesLeft = TimerFragment.timerMinutes;
			// secondsLeft is set to 0 so the first tick of the next run drops below it and moves down
			// to the next minute.
			timer.secondsLeft = 0;

			// Pads single digits, so 5 becomes "05".
			if (timer.minutesLeft < 10) {
				TimerFragment.minsText.setText("0"
						+ String.valueOf(TimerFragment.timerMinutes));
			} else {
				TimerFragment.minsText.setText(String.valueOf(TimerFragment.timerMinutes));
			}
			TimerFragment.secsText.setText("00");

			timer.isRunning = false;
			
			timer.dragListView.setOnItemLongClickListener(timer.itemLongClickListener);
			timer.dragListView.setDragEnabled(true);
			ImageView beginLabel = (ImageView) timer.rootView.findViewById(R.id.lb_begin);
			beginLabel.setImageResource(R.drawable.string_begin);
			
			timer.soundPlayer.playSound(1, 0);
		} else if (timer.secondsLeft < 0) {
			timer.minutesLeft--;
			if (timer.minutesLeft < 10) {
				TimerFragment.minsText.setText("0" + timer.minutesLeft);
			} else {
				TimerFragment.minsText.setText(timer.minutesLeft + "");
			}
			timer.secondsLeft = 59;
			TimerFragment.secsText.setText(timer.secondsLeft + "");
			// Only the two non-final branches repost; the final branch ends the chain by not
			// reposting and by removing pending callbacks.
			timer.handler.postDelayed(this, 1000);
		} else {
			// Pads 0 to 9 as "00" to "09".
			if (timer.secondsLeft < 10) {
				TimerFragment.secsText.setText("0" + timer.secondsLeft);
			} else {
				TimerFragment.secsText.setText(timer.secondsLeft + "");
			}

			timer.handler.postDelayed(this, 1000);
		}
	}

}
