/*
 * Positive-button handler of the task delete dialog. It deletes the task row by its database id,
 * then drops the matching entry from the shared timer list adapter.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

import com.norrovia.rotomato.utils.TaskDatabase;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final ItemLongClickListener owner;
    
    private final TaskDatabase dbHelper;
    
    private final Integer dbId;
    
    private final Integer positionInt;

    DeleteConfirmListener(ItemLongClickListener owner, TaskDatabase dbHelper,
            Integer dbId, Integer positionInt) {
        super();
        this.owner = owner;
        this.dbHelper = dbHelper;
        this.dbId = dbId;
        this.positionInt = positionInt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The helper is opened and closed around this single delete, so each confirmation gets its
        // own open/close cycle.
        this.dbHelper.open();
        this.dbHelper.deleteTask(this.dbId);
        this.dbHelper.close();
        // positionInt is the list position captured when the dialog was shown, so the item removed
        // is whatever sits at that position when the button is pressed.
        TimerFragment.taskAdapter.remove(TimerFragment.taskAdapter.getItem(this.positionInt));
    }

}
