/*
 * Builds the history tab. On each view creation it reloads two lists from the task database: the
 * task names, and a flat list of history rows with a date header item before each date group. It
 * then hands both lists to a new HistoryAdapter on the list view. The lists and the adapter are
 * static, so they are shared across the process and are cleared before each reload. The database
 * stays open across both queries and is closed only after both cursors are closed.
 */
package com.norrovia.rotomato.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.adapter.HistoryAdapter;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.utils.TaskDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
	/**
	 * Filled from column 0 of each queryNames row, in query order.
	 */
	public static List historyNames = new ArrayList();
	/**
	 * Mixed list: header TaskItems with only groupDate set, each followed by the row TaskItems for
	 * that date.
	 */
	public static List historyItems = new ArrayList();
	public static HistoryAdapter historyAdapter;
	private View rootView;
	private ListView historyList;

	static HistoryFragment newInstance() {
		return new HistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Log.d("HistoryFragment", "HistoryFragment-----onCreateView");
            this.rootView = inflater.inflate(R.layout.history, container, false);
            this.historyList = (ListView)this.rootView.findViewById(R.id.historyTaskList);
            final TaskDatabase dbHelper =new TaskDatabase(this.getActivity());
            // Both lists are cleared before refilling, so recreating the view does not duplicate
            // entries.
            historyItems.clear();
            dbHelper.open();
            historyNames.clear();
            Cursor tasknames = dbHelper.queryNames();
            if (tasknames.getCount() > 0) {
                tasknames.moveToFirst();
                // The loop ends once moveToNext steps past the last row, where the position equals
                // the count.
                while (tasknames.getPosition() != tasknames.getCount()) {
                    historyNames.add(tasknames.getString(0));
                    tasknames.moveToNext();
                }
            }
            
            Cursor histories = dbHelper.queryHistory();
            if (histories.getCount() > 0) {
                histories.moveToFirst();
                // Any non-empty date on the first row differs from this start value, so the first
                // group gets a header.
                String currDate="";
                while (histories.getPosition() != histories.getCount()) {
                    // a header item is inserted whenever the date changes
                    if(!currDate.equals(histories.getString(3))){
                        currDate = histories.getString(3);
                        TaskItem tmpItem = new TaskItem();
                        tmpItem.groupDate = currDate;
                        historyItems.add(tmpItem);
                    }
                    // Rows dated D1, D1, D2 produce [header D1, row, row, header D2, row]. A
                    // header is added only when the date differs from the previous row, so the
                    // query must return rows grouped by date.
                    TaskItem tmpItem = new TaskItem();
                    // Columns are read by index (0 id, 1 task id, 2 name, 3 date, 4 start time, 5
                    // end time), so the query's column order must match.
                    tmpItem.id = histories.getInt(0);
                    tmpItem.taskId = histories.getInt(1);
                    tmpItem.name = histories.getString(2);
                    tmpItem.date = histories.getString(3);
                    tmpItem.startTime = histories.getString(4);
                    tmpItem.endTime = histories.getString(5);
                    historyItems.add(tmpItem);
                    histories.moveToNext();
                }
            }
            tasknames.close();
            histories.close();
            dbHelper.close();
            // A new adapter is built on every view creation and stored in the static field,
            // replacing any earlier one.
            historyAdapter = new HistoryAdapter(this.getActivity(), historyItems, historyNames);
            this.historyList.setAdapter(historyAdapter);
            return this.rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.d("HistoryFragment", "HistoryFragment-----onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        Log.d("HistoryFragment", "HistoryFragment-----onDestroy");
	}
}
