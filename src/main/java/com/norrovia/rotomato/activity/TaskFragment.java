/*
 * Builds the add-task tab. It inflates the task layout, clears focus from the text field, and
 * wires the submit button to a SubmitTaskListener. That listener shares one TaskDatabase helper
 * created with this view, and the helper is only opened by the listener when a task is submitted.
 * The other lifecycle methods just call through and log.
 */
package com.norrovia.rotomato.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.utils.TaskDatabase;

public class TaskFragment extends Fragment {
    
    static TaskFragment newInstance() {
        return new TaskFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TaskFragment", "TaskFragment-----onCreateView");
        View rootView = inflater.inflate(R.layout.task, container, false);
        final EditText editText = (EditText)rootView.findViewById(R.id.editTask);
        //avoid focus editText while initial
        editText.clearFocus();
        Button submitBtn = (Button)rootView.findViewById(R.id.submitTaskBtn);
        // A new helper is created each time the view is created, so each view of this tab has its
        // own helper.
        final TaskDatabase dbHelper =new TaskDatabase(this.getActivity());
        
        // The listener holds the EditText directly and reads and clears its text on each submit.
        submitBtn.setOnClickListener(new SubmitTaskListener(this, editText, dbHelper));
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TaskFragment", "TaskFragment-----onCreate");
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TaskFragment", "TagFragment-----onDestroy");
    }
}
