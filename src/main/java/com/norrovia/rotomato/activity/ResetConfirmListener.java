/*
 * Handles the yes button of the reset dialog. It stops the countdown and releases the music
 * service if this run bound it. Then it restores the full duration on screen and unlocks the task
 * list for editing.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.norrovia.rotomato.R;

class ResetConfirmListener implements DialogInterface.OnClickListener {

	private final Intent intent;
	private final ImageView beginLabel;
	final StartButtonListener listener;
	
	
	ResetConfirmListener(StartButtonListener listener, Intent intent, ImageView beginLabel) {
		this.listener = listener;
		this.intent = intent;
		this.beginLabel = beginLabel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Unbinds only when the start bound the music service.
		if (listener.timer.soundBound) {
			listener.timer.hostActivity().stopService(intent);
			listener.timer.hostActivity().unbindService(listener.timer.serviceConnection);
		}

		// Removing the pending tick ends the self-reposting chain that TimerTickTask keeps alive.
		listener.timer.handler.removeCallbacks(listener.timer.timerTask);

		listener.timer.minutesLeft = TimerFragment.timerMinutes;
		// 0 seconds: the first tick of the next start rolls over into the next minute.
		listener.timer.secondsLeft = 0;

		// Pads single digits, so 5 becomes "05". minutesLeft was just set to timerMinutes, so
		// checking either value gives the same result.
		if (listener.timer.minutesLeft < 10) {
			TimerFragment.minsText.setText("0"+ String.valueOf(TimerFragment.timerMinutes));
		} else {
			TimerFragment.minsText.setText(String.valueOf(TimerFragment.timerMinutes));
		}
		TimerFragment.secsText.setText("00");

		listener.timer.isRunning = false;
		
		// Restores the long click and drag that StartButtonListener turned off while the timer
		// ran.
		listener.timer.dragListView.setOnItemLongClickListener(listener.timer.itemLongClickListener);
		listener.timer.dragListView.setDragEnabled(true);
		beginLabel.setImageResource(R.drawable.string_begin);
	}

}
