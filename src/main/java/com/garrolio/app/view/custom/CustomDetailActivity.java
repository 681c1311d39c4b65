/*
 * Reuses ProductDetailActivity's lookup and layout, then hides the price line after the parent has
 * filled it.
 */
package com.garrolio.app.view.custom;

import android.os.Bundle;
import android.view.View;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.product.ProductDetailActivity;

/**
 * Shows the cached item "itemID" of menu "menuID" as a custom page: its topic and picture.
 */
public class CustomDetailActivity extends ProductDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.item_price).setVisibility(View.GONE);
	}
}
