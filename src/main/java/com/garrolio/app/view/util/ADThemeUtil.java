/*
 * Sets a view's background to the page_bg color, read through the activity's resources.
 */
package com.garrolio.app.view.util;

import android.app.Activity;
import android.view.View;

import com.benke.EnterpriseApplicationTabForzhmsw.R;

public class ADThemeUtil {
	/** Gives a page the app's background. */
	public static void setLayoutBg(Activity activity, View view) {
		view.setBackgroundColor(activity.getResources().getColor(R.color.page_bg));
	}
}
