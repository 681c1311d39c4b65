/*
 * Caches one menu's series: save replaces that menu's rows, and get reads them back in the order
 * they were saved. save has no transaction of its own. ProductModel.saveToDB calls it inside its
 * transaction, so the series commit or roll back together with the item page.
 */
package com.garrolio.app.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolio.app.CatalogueApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu's series, cached in SQLite.
 */
public class SeriesTable {
	private final String menuId;

	public SeriesTable(String menuId) {
		this.menuId = menuId;
	}

	/** Replaces the menu's cached series with the server's. */
	public void save(JSONArray series) throws JSONException {
		SQLiteDatabase db = CatalogueApplication.getDatabase();
		// Only this menu's rows are deleted; other menus' series stay.
		db.delete("series", "menu_id=?", new String[] { menuId });
		for (int i = 0; i < series.length(); i++) {
			JSONObject object = series.getJSONObject(i);
			ContentValues values = new ContentValues();
			values.put("menu_id", menuId);
			// getString throws for a series without "id"; under ProductModel's transaction this
			// rolls back the series already written.
			values.put("id", object.getString("id"));
			values.put("name", object.optString("name"));
			// A missing cid is stored as "0", which places that series at the top level.
			values.put("cid", object.optString("cid", "0"));
			values.put("img", object.optString("img"));
			values.put("price", object.optString("price"));
			values.put("position", i);
			// A duplicate (menu_id, id) makes insert fail for that row only, so the first copy is
			// kept.
			db.insert("series", null, values);
		}
	}

	/** The menu's cached series, in the server's order; empty when none. */
	public List<SeriesObject> get() {
		List<SeriesObject> list = new ArrayList<SeriesObject>();
		Cursor cursor = CatalogueApplication.getDatabase().rawQuery(
				"SELECT id, name, cid, img, price FROM series WHERE menu_id=? ORDER BY position", new String[] { menuId });
		try {
			while (cursor.moveToNext()) {
				SeriesObject object = new SeriesObject();
				object.setID(cursor.getString(0));
				object.setName(cursor.getString(1));
				object.setCid(cursor.getString(2));
				object.setImg(cursor.getString(3));
				object.setPrice(cursor.getString(4));
				list.add(object);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
