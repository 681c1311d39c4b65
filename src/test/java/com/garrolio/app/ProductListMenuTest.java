/*
 * Walks the category menus opened from the home tab: sub-category and product lists, the next
 * levels they lead to, reloads asked for through result codes, and refreshes that fail or outlive
 * their screen. Each test starts the server, taps a category button and reads the lists once
 * settle has let loading finish.
 */
package com.garrolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.productlist.ProductNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductListMenuTest extends AppHarness {

	/** Opens the home tab's category button BUTTON. */
	private TabManagerActivity openCategory(int button) throws Exception {
		StartActivity home = startApp();
		HomeTabTest.categoryButtons(home).get(button).performClick();
		return next(home, TabManagerActivity.class);
	}

	private static ListView list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static void tap(ListView list, int position) {
		// The click carries no row view and uses the position as the id, so the list's click
		// handling gets only the position.
		list.performItemClick(null, position, position);
	}

	@Test
	public void categoryWithSubCategoriesListsThemOnTheRight() throws Exception {
		startServer("stubs/catalogue.json");
		TabManagerActivity menu = openCategory(0);
		assertEquals("Gypsum board", ((TextView) menu.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.GONE, menu.findViewById(R.id.left_list).getVisibility());
		assertEquals(Arrays.asList("Paper-faced board", "Moisture-resistant board"), rows(list(menu, R.id.right_list)));
	}

	@Test
	public void leafCategoryShowsItsProductsOnceAndOpensTheTappedOne() throws Exception {
		startServer("stubs/catalogue.json");
		TabManagerActivity menu = openCategory(1);
		assertEquals(Arrays.asList("GRG column cover", "GRG ceiling dome"), rows(list(menu, R.id.right_list)));
		// Row 1 is the GRG ceiling dome, item id 202.
		tap(list(menu, R.id.right_list), 1);
		ProductDetailActivity detail = next(menu, ProductDetailActivity.class);
		assertEquals("202", detail.getIntent().getStringExtra("itemID"));
		assertEquals("GRG ceiling dome", ((TextView) detail.findViewById(R.id.item_name)).getText().toString());
		assertEquals("1280.00", ((TextView) detail.findViewById(R.id.item_price)).getText().toString());
	}

	@Test
	public void leafSubCategoryOpensAMenuOfTheTopLevelCategories() throws Exception {
		startServer("stubs/catalogue.json");
		TabManagerActivity board = openCategory(0);
		// Paper-faced board has no sub-categories of its own, so it opens another menu, with pager
		// 11.
		tap(list(board, R.id.right_list), 0);
		TabManagerActivity menu = next(board, TabManagerActivity.class);
		assertEquals(Arrays.asList("11", "is_cate"), Arrays.asList(TabManagerActivity.menuObject.getPager(), TabManagerActivity.menuObject.getSection()));
		// That menu lists the nine top-level categories on the left and the first category's
		// sub-categories on the right.
		assertEquals(9, rows(list(menu, R.id.left_list)).size());
		assertEquals(Arrays.asList("Paper-faced board", "Moisture-resistant board"), rows(list(menu, R.id.right_list)));
		// Choosing left row 2 loads Gypsum powder's sub-categories.
		tap(list(menu, R.id.left_list), 2);
		settle();
		assertEquals(Arrays.asList("Plaster", "Putty"), rows(list(menu, R.id.right_list)));
		// A reload shows the first category's sub-categories again, and a tap opens the one it shows.
		menu.getSupportFragmentManager().findFragmentById(R.id.frame_content).onActivityResult(0, 2, null);
		settle();
		assertEquals(Arrays.asList("Paper-faced board", "Moisture-resistant board"), rows(list(menu, R.id.right_list)));
		// After the reload, row 1 is Moisture-resistant board again; it has children of its own
		// and so opens ProductNextActivity.
		tap(list(menu, R.id.right_list), 1);
		next(menu, ProductNextActivity.class);
		// Left row 1 opens a fresh menu for GRG panels, with pager 2.
		tap(list(menu, R.id.left_list), 1);
		next(menu, TabManagerActivity.class);
		assertEquals(Arrays.asList("2", "GRG panels", "is_cate"), Arrays.asList(TabManagerActivity.menuObject.getPager(),
				TabManagerActivity.menuObject.getTitle(), TabManagerActivity.menuObject.getSection()));
	}

	@Test
	public void subCategoryWithItsOwnOpensTheNextLevel() throws Exception {
		startServer("stubs/catalogue.json");
		TabManagerActivity menu = openCategory(0);
		// Moisture-resistant board has children, so it opens the next level under its parent's
		// title.
		tap(list(menu, R.id.right_list), 1);
		ProductNextActivity nextLevel = next(menu, ProductNextActivity.class);
		assertEquals("Gypsum board", ((TextView) nextLevel.findViewById(R.id.tvTitle)).getText().toString());
		// The next level's list is the first child of frame_content.
		ListView children = (ListView) ((android.view.ViewGroup) nextLevel.findViewById(R.id.frame_content)).getChildAt(0);
		assertEquals(Arrays.asList("Bathroom board", "Kitchen board"), rows(children));
		tap(children, 0);
		next(nextLevel, TabManagerActivity.class);
		// Bathroom board opens a menu with pager 121.
		assertEquals(Arrays.asList("121", "is_cate"), Arrays.asList(TabManagerActivity.menuObject.getPager(), TabManagerActivity.menuObject.getSection()));
	}

	@Test
	public void leavingTheMenuBeforeItsRefreshFailsEndsQuietly() throws Exception {
		startServer("stubs/catalogue.json");
		StartActivity home = startApp();
		HomeTabTest.categoryButtons(home).get(1).performClick();
		// A server that takes the refresh's connection but doesn't answer before the screen goes.
		try (ServerSocket silent = new ServerSocket(0)) {
			// The address points at the silent socket before the menu activity is built, so its
			// refresh waits there; the activity is then run through to destroy while that refresh
			// is still pending.
			HttpConnectionContent.BASE_URL_img = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			Robolectric.buildActivity(TabManagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().pause().stop().destroy();
		}
		// Waits for the loader that outlived the screen; the test passes as long as nothing is
		// thrown while it ends.
		settle();
	}

	private static String errorShown() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void failedRefreshShowsTheErrorOverTheCachedLists() throws Exception {
		startServer("stubs/catalogue.json");
		StartActivity home = startApp();
		// The server stops once the home tab has loaded, so the menu's lists come only from the
		// cache and its refresh must fail.
		stopServer();
		HomeTabTest.categoryButtons(home).get(0).performClick();
		TabManagerActivity menu = next(home, TabManagerActivity.class);
		assertEquals(Arrays.asList("Paper-faced board", "Moisture-resistant board"), rows(list(menu, R.id.right_list)));
		assertTrue(errorShown(), errorShown().contains("ConnectException"));
	}

	@Test
	public void resultCodesOneAndTwoLoadAgainFromTheServer() throws Exception {
		startServer("stubs/catalogue.json");
		FragmentActivity menu = openCategory(1);
		stopServer();
		for (int code = 1; code <= 2; code++) {
			// Kept to prove that each result code raises a dialog of its own, rather than leaving
			// the earlier dialog as the latest.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			// Codes 1 and 2, each with cid 2, start a new load, and with the server down every
			// load fails.
			menu.getSupportFragmentManager().findFragmentById(R.id.frame_content).onActivityResult(0, code, new Intent().putExtra("cid", "2"));
			settle();
			assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(errorShown(), errorShown().contains("ConnectException"));
		}
	}
}
