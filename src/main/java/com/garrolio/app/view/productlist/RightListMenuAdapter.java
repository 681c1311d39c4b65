/*
 * Extends the name-row adapter. For any type except "lastone" it shows name rows; for "lastone" it
 * shows picture_item cells with each SeriesObject's name, price and picture. The list is raw, so
 * its elements must be SeriesObjects or getView fails when casting them.
 */
package com.garrolio.app.view.productlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.product.ProductDetailActivity;

import java.util.List;

/**
 * The right list: "eee" rows of sub-category names, "lastone" rows of products (name, price,
 * picture). An item is its position.
 */
public class RightListMenuAdapter extends LeftListMenuAdapter {
	private final String type;

	@SuppressWarnings("unchecked")
	public RightListMenuAdapter(Context context, List list, String type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, so callers of getItem receive an index, not a
		// SeriesObject.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!type.equals("lastone")) {
			return super.getView(position, convertView, parent);
		}
		SeriesObject object = list.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
		// showItem turns a relative picture path into a full URL against the server base.
		return ProductDetailActivity.showItem(view, object.getName(), object.getPrice(), object.getImg());
	}
}
