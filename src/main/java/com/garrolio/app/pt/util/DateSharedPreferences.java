/*
 * Stores the product menu's id and style from the config answer in the "date" preferences file.
 * Both getters return "" until StartActivity has saved a config.
 */
package com.garrolio.app.pt.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The product menu's id and style, as the server's config gives them.
 */
public class DateSharedPreferences {
	private final SharedPreferences sp;

	public DateSharedPreferences(Context context) {
		sp = context.getSharedPreferences("date", Context.MODE_PRIVATE);
	}

	/** Keeps the product menu from the server's config answer. */
	public void saveConfig(JSONObject config) {
		// optString stores "" for a missing key, which overwrites any earlier value.
		sp.edit().putString("product_menu_id", config.optString("product_menu_id"))
				.putString("product_style", config.optString("product_style")).apply();
	}

	public String getNEWPRODUCTMENUID() {
		return sp.getString("product_menu_id", "");
	}

	public String getNEWMOREPRODUCTSTYLE() {
		return sp.getString("product_style", "");
	}
}
