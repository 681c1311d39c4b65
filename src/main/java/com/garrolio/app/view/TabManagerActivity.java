/*
 * Shows one menu in a ProductListMenuActivity fragment under its title. A caller sets the static
 * menuObject and then starts this activity, and onCreate reads it. Because the field is static,
 * the menu last assigned is the one shown.
 */
package com.garrolio.app.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.view.productlist.ProductListMenuActivity;
import com.garrolio.app.view.util.ADTopBarView;

/**
 * Shows the menu handed over in menuObject, under its title.
 */
public class TabManagerActivity extends FragmentActivity {
	/** Set before the activity starts. */
	public static MenuObject menuObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		new ADTopBarView(this).setTitleText(menuObject.getTitle());
		// On re-creation the fragment manager restores the fragment, so it is built and added only
		// the first time.
		if (savedInstanceState == null) {
			ProductListMenuActivity fragment = new ProductListMenuActivity();
			// The fragment is reset first, then given the menu, and only then added.
			fragment.reset();
			fragment.setSelectMenuObject(menuObject);
			getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment).commit();
		}
	}
}
