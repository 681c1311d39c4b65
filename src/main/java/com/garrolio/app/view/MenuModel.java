/*
 * Writes the config's menu array into the menu table and reads it back in the server's order as
 * MenuObjects. saveToDB runs on StartActivity's background thread. getResultFormDB reads whatever
 * the last successful save left behind.
 */
package com.garrolio.app.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolio.app.CatalogueApplication;
import com.garrolio.app.netutil.HttpResultObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's menus, cached in SQLite.
 */
public class MenuModel {

	/** Replaces the cached menus with the server's. */
	public static void saveToDB(JSONArray menus) throws JSONException {
		SQLiteDatabase db = CatalogueApplication.getDatabase();
		// The delete and inserts share one transaction: if a menu lacks "menu_id", getString
		// throws before setTransactionSuccessful and everything rolls back, leaving the old menus
		// in place.
		db.beginTransaction();
		try {
			db.delete("menu", null, null);
			for (int i = 0; i < menus.length(); i++) {
				JSONObject menu = menus.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("menu_id", menu.getString("menu_id"));
				values.put("title", menu.optString("title"));
				values.put("style", menu.optString("style"));
				values.put("pic", menu.optString("pic"));
				// The array index becomes position, so ORDER BY position restores the server's
				// order.
				values.put("position", i);
				// A duplicate menu_id makes insert fail and return -1 for that row only; the first
				// row with that id is kept and the loop continues.
				db.insert("menu", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public HttpResultObject<List<MenuObject>> getResultFormDB() {
		HttpResultObject<List<MenuObject>> result = new HttpResultObject<List<MenuObject>>();
		List<MenuObject> menus = new ArrayList<MenuObject>();
		Cursor cursor = CatalogueApplication.getDatabase().rawQuery("SELECT menu_id, pic, title, style FROM menu ORDER BY position", null);
		try {
			while (cursor.moveToNext()) {
				MenuObject menu = new MenuObject();
				// The query selects menu_id, pic, title and style in the order of setMenuObject's
				// parameters; pager and section are left empty.
				menu.setMenuObject(cursor.getString(0), "", cursor.getString(1), cursor.getString(2), cursor.getString(3), "");
				menus.add(menu);
			}
		} finally {
			cursor.close();
		}
		result.setResult(menus);
		// Success is reported even when the table is empty, so callers get an empty list rather
		// than an error.
		result.setConnection(true);
		return result;
	}
}
