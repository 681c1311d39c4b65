/*
 * Looks up the top bar's logo, title and search button in the activity's layout when constructed,
 * so the activity must have called setContentView first. setTitleText then fills the title. The
 * view fields are public, so callers can change these views directly.
 */
package com.garrolio.app.view.util;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;

/**
 * The top bar of the activity's layout.
 */
public class ADTopBarView {
	public ImageView top_logo;
	public TextView tvTitle;
	public Button top_imagebt_search;

	public ADTopBarView(Activity activity) {
		top_logo = activity.findViewById(R.id.top_logo);
		tvTitle = activity.findViewById(R.id.tvTitle);
		top_imagebt_search = activity.findViewById(R.id.top_imagebt_search);
	}

	public void setTitleText(String title) {
		tvTitle.setText(title);
	}
}
