package com.garrolio.app.view.util;

/**
 * Only a field's type in the product list menu; nothing creates one.
 */
public class PullToRefreshView {
}
