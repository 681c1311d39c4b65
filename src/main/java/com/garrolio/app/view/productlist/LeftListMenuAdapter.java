/*
 * Adapts a list of SeriesObjects to plain text rows of their names. Its fields are protected so
 * RightListMenuAdapter can reuse the list and context.
 */
package com.garrolio.app.view.productlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolio.app.view.SeriesObject;

import java.util.List;

/**
 * Rows of series names.
 */
public class LeftListMenuAdapter extends BaseAdapter {
	protected final Context context;
	protected final List<SeriesObject> list;

	public LeftListMenuAdapter(Context context, List<SeriesObject> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the row's position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of simple_list_item_1 is a TextView, hence the cast; convertView is not reused.
		TextView view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		view.setText(list.get(position).getName());
		return view;
	}
}
