/*
 * Maps a menu's style string to the kind of home-page part it stands for.
 */
package com.garrolio.app.view;

/**
 * Tells the home page's part that a menu style stands for.
 */
public class MenuType {
	public enum BKHomePageType {
		Advertisement, Product, Custom
	}

	/** The type for STYLE ("advertisement", "product", "custom"), or null for another style. */
	public BKHomePageType getHomeType(String style) {
		for (BKHomePageType type : BKHomePageType.values()) {
			// equalsIgnoreCase makes "PRODUCT" match Product; a null style matches nothing, so the
			// method returns null.
			if (type.name().equalsIgnoreCase(style)) {
				return type;
			}
		}
		return null;
	}
}
