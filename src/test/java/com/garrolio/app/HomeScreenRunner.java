/*
 * Launches the app, starting no server of its own, and prints the title, each banner picture's
 * content description (its page name) and each category button's text.
 */
package com.garrolio.app;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the launcher against the stub server already running at the app's default
 * address, and prints what the home screen shows. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRunner extends AppHarness {

	@Test
	public void showHomeScreen() throws Exception {
		StartActivity activity = startApp();
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.home_top_bar);
		// A hidden or empty banner prints nothing; its first child is the flipper holding one
		// picture per page.
		if (banner.isShown() && banner.getChildCount() > 0) {
			ViewGroup pages = (ViewGroup) banner.getChildAt(0);
			for (int i = 0; i < pages.getChildCount(); i++) {
				System.out.println("Banner: " + pages.getChildAt(i).getContentDescription());
			}
		}
		for (Button button : HomeTabTest.categoryButtons(activity)) {
			System.out.println("Category: " + button.getText());
		}
	}
}
