/*
 * Runs the home tab against stub catalogues and checks the category buttons or grid, the title bar
 * for each style, banner taps, opening a category, the offline cache and loads that are cut short.
 * Most tests start the server, launch the app and read the views once settle has let the loaders
 * finish. Two instead step the main looper by hand, to look at the screen while loading is still
 * under way.
 */
package com.garrolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.custom.CustomDetailActivity;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.product.ProductModel;
import com.garrolio.app.view.product.ProductObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppHarness {

	/**
	 * Collects style 1's buttons: home_content's first child holds one row group per line, each
	 * full of Buttons. When home_content is empty, as in the grid style, the list comes back
	 * empty.
	 */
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
		// The names and their order come from stubs/catalogue.json, nine categories in all.
		assertEquals(Arrays.asList("Gypsum board", "GRG panels", "Gypsum powder", "Fibre ceilings", "Sculptures",
				"Premium boards", "Aluminium alloy", "Composite panels", "Foam"), titles);
		assertEquals("Garrolio Catalogue", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_imagebt_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.top_logo).getVisibility());
		assertTrue(activity.findViewById(R.id.home_top_bar).isShown());
	}

	@Test
	public void otherStylesShowAGridAndALogoShowsInPlaceOfTheTitle() throws Exception {
		// Set after the @Before reset to 1 and before launching, so the new activity reads style
		// 3.
		ProjectConfig.BK_APP_STYLE = 3;
		startServer("src/test/resources/other-catalogue.json");
		StartActivity activity = startApp();
		GridView grid = activity.findViewById(R.id.gv_home);
		assertEquals(2, grid.getNumColumns());
		assertEquals(Arrays.asList("Tiles", "Wood", "Vinyl"), rows(grid));
		// No category buttons are built in the grid style.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.home_content)).getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_logo).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvTitle).getVisibility());
		// This catalogue has no advertisement menu.
		assertFalse(activity.findViewById(R.id.home_top_bar).isShown());
	}

	/** Shows banner page PAGE, taps it and opens the screen of type TYPE that it starts. */
	private static <T extends Activity> T tapBanner(StartActivity home, int page, Class<T> type) throws Exception {
		// home_top_bar's first child is the banner's flipper, which holds one picture per page.
		ViewFlipper banner = (ViewFlipper) ((ViewGroup) home.findViewById(R.id.home_top_bar)).getChildAt(0);
		assertEquals(3, banner.getChildCount());
		// The flipper's tap handler reports the page at the displayed index, so choosing the child
		// chooses which banner item opens.
		banner.setDisplayedChild(page);
		banner.performClick();
		T screen = next(home, type);
		// Both banner items carry menu id 200.
		assertEquals("200", screen.getIntent().getStringExtra("menuID"));
		return screen;
	}

	@Test
	public void bannerItemsOpenTheirProductOrCustomPage() throws Exception {
		startServer("stubs/catalogue.json");
		StartActivity home = startApp();
		Activity product = tapBanner(home, 0, ProductDetailActivity.class);
		assertEquals("GRG domes this spring", ((TextView) product.findViewById(R.id.item_name)).getText().toString());
		assertEquals("1280.00", ((TextView) product.findViewById(R.id.item_price)).getText().toString());
		// The same home activity is reused, and next reads the activity that its second tap
		// started.
		Activity custom = tapBanner(home, 1, CustomDetailActivity.class);
		assertEquals("Visit our showroom", ((TextView) custom.findViewById(R.id.item_name)).getText().toString());
		assertEquals(View.GONE, custom.findViewById(R.id.item_price).getVisibility());
	}

	@Test
	public void tappingACategoryOpensItsMenu() throws Exception {
		startServer("stubs/catalogue.json");
		StartActivity home = startApp();
		// Button 2 is Gypsum powder; the check reads the static menuObject in TabManagerActivity
		// rather than the started intent.
		categoryButtons(home).get(2).performClick();
		assertEquals(TabManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList("100", "3", "Gypsum powder", "yiji"), Arrays.asList(TabManagerActivity.menuObject.getMenu_id(),
				TabManagerActivity.menuObject.getPager(), TabManagerActivity.menuObject.getTitle(), TabManagerActivity.menuObject.getSection()));
	}

	@Test
	public void withTheServerDownTheHomeTabShowsTheCacheAndAFetchFails() throws Exception {
		startServer("stubs/catalogue.json");
		startApp();
		// Stopping the server and clearing the statics leaves only what the first launch stored,
		// and that must still give nine buttons.
		stopServer();
		newProcess();
		assertEquals(9, categoryButtons(startApp()).size());
		// The direct fetch must report no connection and name ConnectException in its error text.
		HttpResultObject<List<ProductObject>> result = new ProductModel("100", 0, "0").getResultFromHttp("checktype");
		assertFalse(result.isConnection());
		assertTrue(result.getErrorInfo(), result.getErrorInfo().contains("ConnectException"));
	}

	@Test
	public void styleOneShowsCategoriesPastTheNinthWithoutAPicture() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/catalogue.json").toPath()), "UTF-8"));
		JSONArray series = data.getJSONArray("menus").getJSONObject(0).getJSONArray("series");
		// A tenth series is added to the first menu of a copy of the catalogue, and the copy is
		// written to a temporary file for the server.
		series.put(new JSONObject().put("id", "10").put("name", "Mouldings").put("cid", "0"));
		File file = File.createTempFile("catalogue", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		startServer(file.getPath());
		List<Button> buttons = categoryButtons(startApp());
		assertEquals(10, buttons.size());
		assertEquals("Mouldings", buttons.get(9).getText().toString());
	}

	@Test
	public void theShownGridKeepsItsItemsWhileTheRefreshLoads() throws Exception {
		startServer("src/test/resources/other-catalogue.json");
		startApp();
		newProcess();
		ProjectConfig.BK_APP_STYLE = 3;
		// Built without settle, so that the first adapter, filled from the cache, can be caught
		// before the refresh replaces it.
		GridView grid = Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.gv_home);
		// Runs main-thread tasks one at a time until the grid has an adapter.
		while (grid.getAdapter() == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		ListAdapter cached = grid.getAdapter();
		// Waits for the loaders without running the looper, so their results are not yet posted to
		// the screen; the first adapter must still report three items.
		while (loaderRunning()) {
			Thread.sleep(5);
		}
		assertEquals(3, cached.getCount());
		// Once the refresh has been applied, the grid shows the same three names.
		settle();
		assertEquals(Arrays.asList("Tiles", "Wood", "Vinyl"), rows(grid));
	}

	@Test
	public void leavingDuringTheFirstLoadAndLaunchingAgainShowsTheCategories() throws Exception {
		startServer("stubs/catalogue.json");
		ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
		// Steps the looper until the home fragment is in place, then destroys the activity while
		// its first load may still be running.
		while (first.get().getSupportFragmentManager().findFragmentById(R.id.frame_content) == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		first.pause().stop().destroy();
		// Lets the loaders of the destroyed activity end before launching again, and the new
		// launch must show all nine categories.
		settle();
		assertEquals(9, categoryButtons(startApp()).size());
	}
}
