/*
 * A banner calls loopPageData to obtain its list of Advertising pages.
 */
package com.garrolio.app.view.util;

import java.util.List;

/**
 * Gives the banner its pages.
 */
public interface ADLoopPageData {
	List<Advertising> loopPageData();
}
