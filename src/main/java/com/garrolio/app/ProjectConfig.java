/*
 * Static globals: the style switch, plus the screen size that StartActivity.onCreate writes; the
 * size stays 0 until then.
 */
package com.garrolio.app;

/**
 * The app's build-time style and the screen size, which the start sets from the display.
 */
public class ProjectConfig {
	/** 1: this app's nine category pictures; 3: a grid of 2 columns, 4: of 1, any other: of 3. */
	public static int BK_APP_STYLE = 1;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HIGHT;
}
