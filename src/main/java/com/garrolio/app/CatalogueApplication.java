/*
 * Opens the app's single SQLite database and hands it out through a static accessor, so model
 * classes can reach it without a Context. onCreate stores the instance and builds the helper, so
 * getDatabase works only after the Application has been created. The schema has three tables, all
 * keyed by menu: menus, series and items.
 */
package com.garrolio.app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the SQLite cache of the server's menus, series and items.
 */
public class CatalogueApplication extends Application {
	private static CatalogueApplication instance;
	private SQLiteOpenHelper helper;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The version is 1 and onUpgrade is empty, so raising the version leaves the existing
		// tables exactly as they are.
		helper = new SQLiteOpenHelper(this, "catalogue.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE menu (menu_id TEXT PRIMARY KEY, title TEXT, style TEXT, pic TEXT, position INTEGER)");
				db.execSQL("CREATE TABLE series (menu_id TEXT, id TEXT, name TEXT, cid TEXT, img TEXT, price TEXT, position INTEGER, PRIMARY KEY (menu_id, id))");
				// head is part of the key, so one id can be stored twice in a menu: once as a
				// paged item (head 0) and once as a head item (head 1).
				db.execSQL("CREATE TABLE product (menu_id TEXT, id TEXT, topic TEXT, img TEXT, price TEXT, cid TEXT, add_time TEXT, "
						+ "gl_product_id TEXT, head INTEGER, position INTEGER, PRIMARY KEY (menu_id, id, head))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static SQLiteDatabase getDatabase() {
		return instance.helper.getWritableDatabase();
	}
}
