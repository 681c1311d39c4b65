package com.garrolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppHarness {

	static List<Button> categoryButtons(StartActivity activity) {
		List<Button> buttons = new ArrayList<Button>();
		ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_content)).getChildAt(0);
		for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				buttons.add((Button) row.getChildAt(i));
			}
		}
		return buttons;
	}

	@Test
	public void launcherShowsTheServersCategoriesUnderTheAppName() throws Exception {
		startServer("stubs/catalogue.json");
		StartActivity activity = startApp();
		List<String> titles = new ArrayList<String>();
		for (Button button : categoryButtons(activity)) {
			titles.add(button.getText().toString());
			assertEquals(Color.parseColor("#F5D76E"), button.getCurrentTextColor());
		}
		assertEquals(Arrays.asList("Gypsum board", "GRG panels", "Gypsum powder", "Fibre ceilings", "Sculptures",
				"Premium boards", "Aluminium alloy", "Composite panels", "Foam"), titles);
		assertEquals("Garrolio Catalogue", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_imagebt_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.top_logo).getVisibility());
		assertTrue(activity.findViewById(R.id.home_top_bar).isShown());
	}
}
