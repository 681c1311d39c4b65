package com.garrolio.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.product.ProductDetailActivity;

import java.util.List;

/**
 * The home grid's cells: a menu's picture and title.
 */
public class TabMenuAdapter extends BaseAdapter {
	private final Context context;
	private final List<MenuObject> list;

	public TabMenuAdapter(Context context, List<MenuObject> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
		return ProductDetailActivity.showItem(view, list.get(position).getTitle(), "", list.get(position).getPicUrl());
	}
}
