/*
 * Walks a series tree held in memory. A caller fills the static fields through SelectNextLayout on
 * any instance, then starts the activity. onCreate lists the children of parentId. Tapping a child
 * that has children of its own swaps the list to them in place; tapping a leaf builds an "is_cate"
 * MenuObject and opens TabManagerActivity with it. The statics are shared by every instance.
 */
package com.garrolio.app.view.productlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.product.ProductObject;
import com.garrolio.app.view.util.ADTopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-categories under a tapped sub-category. A tapped one with sub-categories of its own
 * shows those; a leaf opens as an "is_cate" menu.
 */
public class ProductNextActivity extends Activity {
	/** Handed over by SelectNextLayout before the activity starts. */
	private static List<SeriesObject> seriesObjects;
	private static String menuId;
	private static String parentId;
	private List<SeriesObject> children;
	private ListView listView;

	/**
	 * Keeps the full series list, the menu id and ids.get(position) as the parent; position must
	 * lie within ids, or get throws.
	 */
	public void SelectNextLayout(List<SeriesObject> seriesObjects, List<ProductObject> productObjects, List<String> ids,
			String menuId, int position, String visibleId) {
		ProductNextActivity.seriesObjects = seriesObjects;
		ProductNextActivity.menuId = menuId;
		ProductNextActivity.parentId = ids.get(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		// The title comes from the intent extra named ProductListMenuActivity.TITLE.
		new ADTopBarView(this).setTitleText(getIntent().getStringExtra(ProductListMenuActivity.TITLE));
		listView = new ListView(this);
		((FrameLayout) findViewById(R.id.frame_content)).addView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SeriesObject object = children.get(position);
				// showChildren both tests for children and, when there are some, displays them.
				// Drilling down therefore stays in this activity, and Back leaves the whole
				// screen.
				if (showChildren(object.getID()).isEmpty()) {
					MenuObject menuObject = new MenuObject();
					// The series ID goes into pager and "is_cate" into section; the style is
					// "product" and the picture is empty.
					menuObject.setMenuObject(menuId, object.getID(), "", object.getName(), "product", "is_cate");
					TabManagerActivity.menuObject = menuObject;
					startActivity(new Intent(ProductNextActivity.this, TabManagerActivity.class));
				}
			}
		});
		// When the parent has no children, the list stays empty, children stays null, and there is
		// nothing to tap.
		showChildren(parentId);
	}

	/** Lists the series under PARENT, when it has any, and returns them. */
	private List<SeriesObject> showChildren(String parent) {
		List<SeriesObject> list = new ArrayList<SeriesObject>();
		for (SeriesObject object : seriesObjects) {
			if (parent.equals(object.getCid())) {
				list.add(object);
			}
		}
		if (!list.isEmpty()) {
			// children changes only together with the adapter, so a tapped position always indexes
			// the list on screen.
			children = list;
			listView.setAdapter(new LeftListMenuAdapter(this, list));
		}
		return list;
	}
}
