package com.norrovia.rotomato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.model.TaskItem;

import java.util.List;

/**
 * History rows: a date header for each item with groupDate, else a session with its task name,
 * start and end time.
 */
public class HistoryAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List items;

	/**
	 * names, the task names that HistoryFragment loads, are not shown: each session carries its own.
	 */
	public HistoryAdapter(Context context, List items, List names) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There are two row layouts, so a recycled convertView always comes from the same kind of
		// row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Types must stay within 0 to getViewTypeCount()-1. A header (groupDate set) is type 0, so
		// it is disabled by isEnabled; a session is type 1.
		return ((TaskItem) items.get(position)).groupDate == null ? 1 : 0;
	}

	// 日期标题行不可点击
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItem item = (TaskItem) items.get(position);
		// convertView has the same view type as this row, so a header reuses a header TextView and
		// a session reuses a session row.
		if (item.groupDate != null) {
			TextView header = (TextView) (convertView != null ? convertView
					: inflater.inflate(R.layout.history_group, parent, false));
			header.setText(item.groupDate);
			return header;
		}
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.history_item, parent, false);
		((TextView) row.findViewById(R.id.historyName)).setText(item.name);
		((TextView) row.findViewById(R.id.historyStart)).setText(item.startTime);
		((TextView) row.findViewById(R.id.historyEnd)).setText(item.endTime);
		return row;
	}
}
