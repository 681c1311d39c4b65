/*
 * Loads one page of a menu's items. For any type other than "dbtype" it first fetches the page
 * from the server. It then writes the answer's items, head items and series into SQLite in one
 * transaction. In every case it then reads the page and the menu's head items back from the cache,
 * so the returned list always comes from SQLite. A failed fetch skips the read as well: the result
 * stays null and connection false.
 */
package com.garrolio.app.view.product;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrolio.app.CatalogueApplication;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.SeriesTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a menu's items: "dbtype" reads the SQLite cache; "checktype" and "musttype" ask the
 * server, which also answers the menu's head items and series, and cache its answer first.
 */
public class ProductModel {
	/**
	 * The page size the three-argument constructor requests.
	 */
	private static final int PAGE_SIZE = 20;
	private static final String COLUMNS = "id, topic, img, price, cid, add_time, gl_product_id";
	/** The paged items of a menu and series ("0": every series). */
	private static final String PAGE_ITEMS = "menu_id=? AND head=0 AND (?='0' OR cid=?)";
	private final String menuId;
	private final int start;
	private final int count;
	private final String seriesId;
	/**
	 * Starts empty and is replaced only by a load that succeeds.
	 */
	private List<ProductObject> headList = new ArrayList<ProductObject>();

	/** The first COUNT items of the menu, of every series. */
	public ProductModel(String menuId, int count) {
		// Example: new ProductModel(m, 6) loads items 0–5 of menu m across all series.
		this(menuId, 0, count, "0");
	}

	/** A page of the menu's items from START, of series SERIESID ("0": every series). */
	public ProductModel(String menuId, int start, String seriesId) {
		this(menuId, start, PAGE_SIZE, seriesId);
	}

	private ProductModel(String menuId, int start, int count, String seriesId) {
		this.menuId = menuId;
		this.start = start;
		this.count = count;
		this.seriesId = seriesId;
	}

	/**
	 * Example: start 40, seriesId "7" and type "musttype" request
	 * items?menu_id=…&start=40&count=20&cid=7, cache the answer, then read series 7's cached items
	 * with LIMIT 20 OFFSET 40. With "dbtype" only the read happens.
	 */
	public HttpResultObject<List<ProductObject>> getResultFromHttp(String type) {
		HttpResultObject<List<ProductObject>> result = new HttpResultObject<List<ProductObject>>();
		try {
			if (!type.equals("dbtype")) {
				saveToDB(HttpConnectionContent.getJSON("items?menu_id=" + URLEncoder.encode(menuId, "UTF-8") + "&start=" + start
						+ "&count=" + count + "&cid=" + URLEncoder.encode(seriesId, "UTF-8")));
			}
			// Rows are ordered by the position insert gave them (start plus index), and OFFSET
			// skips START matching rows; for example, start 20 reads matching rows 21–40.
			result.setResult(read("SELECT " + COLUMNS + " FROM product WHERE " + PAGE_ITEMS + " ORDER BY position LIMIT ? OFFSET ?",
					menuId, seriesId, seriesId, "" + count, "" + start));
			// Head items are read for the whole menu, whatever the series.
			headList = read("SELECT " + COLUMNS + " FROM product WHERE menu_id=? AND head=1 ORDER BY position", menuId);
			result.setConnection(true);
		} catch (Exception e) {
			result.setErrorInfo(e.toString());
		}
		return result;
	}

	/** The menu's head items that came with the last load. */
	public List<ProductObject> getHeadList() {
		return headList;
	}

	/** The cached item ITEMID of menu MENUID, or null. */
	public static ProductObject getFromDB(String menuId, String itemId) {
		// The query has no ORDER BY, so when the id is cached both as a paged and as a head item,
		// either row may be returned.
		List<ProductObject> list = read("SELECT " + COLUMNS + " FROM product WHERE menu_id=? AND id=? LIMIT 1", menuId, itemId);
		return list.isEmpty() ? null : list.get(0);
	}

	private void saveToDB(JSONObject json) throws JSONException {
		SQLiteDatabase db = CatalogueApplication.getDatabase();
		db.beginTransaction();
		try {
			// The first page replaces what is cached for the same series; later pages add to it.
			if (start == 0) {
				// PAGE_ITEMS with seriesId "0" clears every paged item of the menu; otherwise it
				// clears only the items whose cid equals seriesId.
				db.delete("product", PAGE_ITEMS, new String[] { menuId, seriesId, seriesId });
			}
			// Head items are replaced by the answer's head list on every page, not only the first.
			db.delete("product", "menu_id=? AND head=1", new String[] { menuId });
			// Paged items take positions start, start+1, …, while head items start again from 0.
			insert(db, json.getJSONArray("items"), 0, start);
			insert(db, json.getJSONArray("head"), 1, 0);
			// A missing "series" array throws here and rolls back the whole save, items included.
			new SeriesTable(menuId).save(json.getJSONArray("series"));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insert(SQLiteDatabase db, JSONArray items, int head, int position) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			ContentValues values = new ContentValues();
			values.put("menu_id", menuId);
			values.put("head", head);
			values.put("position", position + i);
			values.put("id", item.getString("id"));
			// Only "id" is required; a missing field is stored as "".
			for (String key : new String[] { "topic", "img", "price", "cid", "add_time", "gl_product_id" }) {
				values.put(key, item.optString(key));
			}
			// CONFLICT_REPLACE overwrites an item already cached with the same (menu, id, head),
			// for example from an overlapping page, and gives it the new position.
			db.insertWithOnConflict("product", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Column indexes follow COLUMNS: id, topic, img, price, cid, add_time, gl_product_id.
	 */
	private static List<ProductObject> read(String sql, String... args) {
		List<ProductObject> list = new ArrayList<ProductObject>();
		Cursor cursor = CatalogueApplication.getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				ProductObject object = new ProductObject();
				object.setID(cursor.getString(0));
				object.setTopic(cursor.getString(1));
				object.setImg(cursor.getString(2));
				object.setPrice(cursor.getString(3));
				object.setCid(cursor.getString(4));
				object.setAddTime(cursor.getString(5));
				object.setGl_product_id(cursor.getString(6));
				list.add(object);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
