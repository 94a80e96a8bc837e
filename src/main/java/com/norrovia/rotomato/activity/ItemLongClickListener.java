/*
 * Long-press handler for the timer task list. It looks up the pressed task's database id and shows
 * a yes/no confirmation dialog whose buttons are the delete and cancel listeners.
 */
package com.norrovia.rotomato.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.utils.TaskDatabase;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final TimerFragment owner;

	ItemLongClickListener(TimerFragment owner) {
	    super();
	    this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View v,
			final int position, final long id) {
	    TaskDatabase dbHelper = new TaskDatabase(owner.getActivity());
	    // The id is read from the static taskList at the clicked position, so that list must line
	    // up with the rows the list view shows.
	    Integer dbId = ((TaskItem) TimerFragment.taskList.get(position)).id;
	    new AlertDialog.Builder(owner.getActivity())
	    .setTitle("确认")
	    .setMessage("确认删除该任务吗")
	    .setPositiveButton("是", new DeleteConfirmListener(this, dbHelper, dbId, position))
	    .setNegativeButton("否", new CancelDeleteListener(this))
	    .show();
	    // Returning false reports the long press as not consumed.
	    return false;
	}

}
