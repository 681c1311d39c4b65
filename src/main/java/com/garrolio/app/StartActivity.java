/*
 * Records the screen size, then fetches config on a background thread and stores it in three
 * places: its look fields, its product-menu fields in a second preferences file, and its menu
 * array in SQLite. Whether any of that fails or not, it then adds the home fragment on the UI
 * thread. The home page therefore always appears, built from fresh or cached data.
 */
package com.garrolio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.pt.util.DateSharedPreferences;
import com.garrolio.app.view.MenuModel;
import com.garrolio.app.view.TabHomeActivity4;
import com.garrolio.app.view.util.ADLog;

import org.json.JSONObject;

/**
 * The launcher: fetches the server's config and menus, then shows the home tab. Without the
 * server it shows the home tab from what is cached.
 */
public class StartActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ProjectConfig.SCREEN_WIDTH = metrics.widthPixels;
		ProjectConfig.SCREEN_HIGHT = metrics.heightPixels;
		// On re-creation the fragment manager restores the home fragment, so the fetch and a
		// second add are skipped; the screen size above is still refreshed.
		if (savedInstanceState != null) {
			return;
		}
		new Thread() {
			public void run() {
				// A failing step skips the ones after it; for example, a config without "menus"
				// still has both preference files saved, but the cached menus stay unchanged.
				try {
					JSONObject config = HttpConnectionContent.getJSON("config");
					new ConfigSharedPreferences(StartActivity.this).saveConfig(config);
					new DateSharedPreferences(StartActivity.this).saveConfig(config);
					MenuModel.saveToDB(config.getJSONArray("menus"));
				} catch (Exception e) {
					ADLog.i("start", "config not fetched: " + e);
				}
				// Fragment transactions must be committed on the main thread, hence runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						getSupportFragmentManager().beginTransaction().add(R.id.frame_content, new TabHomeActivity4()).commit();
					}
				});
			}
		}.start();
	}
}
