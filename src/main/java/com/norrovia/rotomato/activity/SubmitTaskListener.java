/*
 * Handles the add-task button. Empty input is rejected with an alert. Otherwise the text is
 * inserted as a new task, the field is cleared and a success alert is shown. The whole static
 * timer task list is then reloaded from the database, so the timer tab's adapter shows the new
 * task. The database stays open from the insert until the reload cursor is closed.
 */
package com.norrovia.rotomato.activity;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.utils.TaskDatabase;

class SubmitTaskListener implements View.OnClickListener {
    
    final TaskFragment owner;
    
    private final EditText inputField;
    
    private final TaskDatabase dbHelper;
    
    SubmitTaskListener(TaskFragment owner, EditText inputField,
            TaskDatabase dbHelper) {
        super();
        this.owner = owner;
        this.inputField = inputField;
        this.dbHelper = dbHelper;
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string is rejected; whitespace-only text such as " " is stored as a
        // task.
        if ("".equals(this.inputField.getText().toString())) {
            new AlertDialog.Builder(this.owner.getActivity())
            .setTitle("确认")
            .setMessage("请填写任务描述")
            .setPositiveButton("是", null)
            .show();
            return;
        }
        this.dbHelper.open();
        this.dbHelper.addTask(this.inputField.getText().toString());
        this.inputField.setText("");
        new AlertDialog.Builder(this.owner.getActivity())
        .setTitle("确认")
        .setMessage("添加成功")
        .setPositiveButton("是", null)
                .show();
        // The list is rebuilt rather than appended to, so its order follows queryTasks.
        // TimerFragment.taskAdapter must already exist from the timer tab's view creation.
        TimerFragment.taskList.clear();
        Cursor queryTasks = this.dbHelper.queryTasks();
        if (queryTasks.getCount() > 0) {
            queryTasks.moveToFirst();
            while (queryTasks.getPosition() != queryTasks.getCount()) {
                    TaskItem tmpItem = new TaskItem();
                    // Column 0 is read as a string and parsed into the integer id; column 1 is the
                    // task name.
                    tmpItem.id = Integer.valueOf(queryTasks.getString(0));
                    tmpItem.name = queryTasks.getString(1);
                    TimerFragment.taskList.add(tmpItem);
                    queryTasks.moveToNext();
            }
        }
        queryTasks.close();
        this.dbHelper.close();
        // The adapter is notified only after the list is fully refilled, so the timer tab redraws
        // once with the complete list.
        TimerFragment.taskAdapter.notifyDataSetChanged();
    }

}
