/*
 * Stores the look fields of the server's config answer in the "config" preferences file and reads
 * them back as strings. Every getter returns "" until saveConfig has run, which StartActivity does
 * after fetching config.
 */
package com.garrolio.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The app's look, as the server's config gives it.
 */
public class ConfigSharedPreferences {
	private final SharedPreferences sp;

	public ConfigSharedPreferences(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Keeps the look from the server's config answer. */
	public void saveConfig(JSONObject config) {
		// optString gives "" for a missing key, so a field absent from the answer overwrites an
		// earlier value with an empty string; apply writes asynchronously.
		sp.edit().putString("logo", config.optString("logo")).putString("mid_status", config.optString("mid_status"))
				.putString("mid_color", config.optString("mid_color")).putString("ad_height", config.optString("ad_height")).apply();
	}

	public String getLoGo() {
		return sp.getString("logo", "");
	}

	public String getMidStatus() {
		return sp.getString("mid_status", "");
	}

	public String getMidColor() {
		return sp.getString("mid_color", "");
	}

	public String getAdHeight() {
		return sp.getString("ad_height", "");
	}

	public void saveBrandShow(String brandShow) {
		sp.edit().putString("brand_show", brandShow).apply();
	}
}
