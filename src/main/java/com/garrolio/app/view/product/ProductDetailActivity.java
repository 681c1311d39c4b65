/*
 * Shows one cached item, looked up by the menu and item ids in the intent extras. It reads only
 * the SQLite cache, so an item never loaded shows an empty layout. showItem is the shared routine
 * that fills any picture_item view, and the adapters use it too.
 */
package com.garrolio.app.view.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;

/**
 * Shows the cached item "itemID" of menu "menuID": its topic, picture and price.
 */
public class ProductDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_item);
		// getFromDB returns null when this menu/item pair is not cached, and the views are then
		// left unfilled.
		ProductObject object = ProductModel.getFromDB(getIntent().getStringExtra("menuID"), getIntent().getStringExtra("itemID"));
		if (object != null) {
			// android.R.id.content is the container holding the picture_item layout, so showItem's
			// findViewById calls reach the item views.
			showItem(findViewById(android.R.id.content), object.getTopic(), object.getPrice(), object.getImg());
		}
	}

	/** Fills a picture_item view. */
	public static View showItem(View view, String name, String price, String img) {
		((TextView) view.findViewById(R.id.item_name)).setText(name);
		((TextView) view.findViewById(R.id.item_price)).setText(price);
		// A default image of 0 means the view keeps its current picture until the download
		// finishes.
		ImageManager2.from(view.getContext()).displayImage(view.findViewById(R.id.item_img),
				HttpConnectionContent.getImageUrlString(img), 0);
		return view;
	}
}
