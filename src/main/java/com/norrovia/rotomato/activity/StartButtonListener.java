/*
 * Starts or resets the timer from the start button. While a countdown runs, it asks for
 * confirmation and passes a yes to ResetConfirmListener. With an empty task list it only shows a
 * toast. Otherwise it starts the countdown on the first task, locks the list and records the start
 * in TaskDatabase.
 */
package com.norrovia.rotomato.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.service.YypService;
import com.norrovia.rotomato.utils.TaskDatabase;

class StartButtonListener implements View.OnClickListener {
	
	final TimerFragment timer;
	private final TaskDatabase tdb;
	private final ImageView beginLabel;
	
	StartButtonListener(TimerFragment timer, TaskDatabase tdb, ImageView beginLabel) {
		this.timer = timer;
		this.tdb = tdb;
		this.beginLabel = beginLabel;
	}


	@Override
	public void onClick(View v) {
		//开始或重置计时
		Intent intent = new Intent(timer.hostActivity(), YypService.class);
		if (timer.isRunning) {
			AlertDialog.Builder ab = new AlertDialog.Builder(timer.hostActivity());
			ab.setTitle("确认");
			ab.setMessage("确认重置时钟吗");
			ab.setPositiveButton("是", new ResetConfirmListener(this,intent,beginLabel));
			ab.setNegativeButton("否", new ResetCancelListener(this));
			ab.show();
		} else if (TimerFragment.taskList.size() <= 0) {
			Toast.makeText(timer.hostActivity(), "请先添加要完成的任务", Toast.LENGTH_SHORT)
					.show();
		} else {
			// secondsLeft is left as it is, so the first tick starts from it. After a reset it is 0,
			// which makes the first tick roll over to the next minute.
			timer.minutesLeft = TimerFragment.timerMinutes;
			// Copies the sound setting at start, so reset and finish unbind only what this run
			// bound, even if the setting changes meanwhile.
			timer.soundBound = TimerFragment.soundOn;
			if (timer.soundBound) {
				timer.hostActivity().bindService(intent, timer.serviceConnection, Context.BIND_AUTO_CREATE);
				timer.hostActivity().startService(intent); // 计时时播放背景音乐
			}
			// The first tick fires one second later; after that, TimerTickTask reposts itself on
			// each tick.
			timer.handler.postDelayed(timer.timerTask, 1000); // 启动计时器
			timer.isRunning = true;

			// 获取下一个任务
			TaskItem task = TimerFragment.taskAdapter.getItem(0);

			//禁止修改任务
			timer.dragListView.setOnItemLongClickListener(null);
			// Drag and long click stay off while running, so item 0 remains the task that
			// TimerTickTask later finishes and removes.
			timer.dragListView.setDragEnabled(false);
			// 保存开始记录至数据库
			tdb.open();
			// Records the start under the id of the list's first task.
			tdb.startTask(String.valueOf(task.id));
			tdb.close();
			
			// The label switches to reset, matching the isRunning branch the next click takes.
			beginLabel.setImageResource(R.drawable.string_reset);
		}
	}

}
