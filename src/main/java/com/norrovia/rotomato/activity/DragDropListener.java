/*
 * Drop handler for the draggable task list. It moves the dragged item by removing it from the
 * shared adapter and reinserting it at the target index.
 */
package com.norrovia.rotomato.activity;

import com.norrovia.rotomato.model.TaskItem;
import com.mobeta.android.dslv.DragSortListView;

class DragDropListener implements DragSortListView.DropListener {
    
    final TimerFragment owner;
    
    DragDropListener(TimerFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void drop(int from, int to) {
        // The item is fetched before removal so the same object is reinserted; e.g. from 0 to 2 on
        // [A,B,C] gives [B,C] then [B,C,A].
        TaskItem i = TimerFragment.taskAdapter.getItem(from);
        TimerFragment.taskAdapter.remove(i);
        TimerFragment.taskAdapter.insert(i, to);
    }

}
