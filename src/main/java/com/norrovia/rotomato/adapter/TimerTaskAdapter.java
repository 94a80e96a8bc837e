/*
 * Shows each task by its name in one text row per item, instead of the text ArrayAdapter would
 * take from the item itself.
 */
package com.norrovia.rotomato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrovia.rotomato.model.TaskItem;

import java.util.List;

/**
 * Shows each task's name; remove and insert change the list it is given.
 */
public class TimerTaskAdapter extends ArrayAdapter<TaskItem> {

	public TimerTaskAdapter(Context context, List<TaskItem> tasks) {
		super(context, android.R.layout.simple_list_item_1, tasks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1's root view is a single TextView, and reusing
		// super.getView keeps its recycling of convertView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).name);
		return row;
	}
}
