/*
 * Adapts MenuObjects to picture_item cells, showing each menu's title and picture through
 * ProductDetailActivity.showItem with an empty price.
 */
package com.garrolio.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.product.ProductDetailActivity;

import java.util.List;

/**
 * The home grid's cells: a menu's picture and title.
 */
public class TabMenuAdapter extends ArrayAdapter<MenuObject> {

	public TabMenuAdapter(Context context, List<MenuObject> list) {
		super(context, R.layout.picture_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, and showItem starts its own picture download for
		// each.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.picture_item, parent, false);
		return ProductDetailActivity.showItem(view, getItem(position).getTitle(), "", getItem(position).getPicUrl());
	}
}
