/*
 * Tells whether a string is null or has no characters.
 */
package com.garrolio.app.view.util;

public class ADUtil {
	/** True for null or "". */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
