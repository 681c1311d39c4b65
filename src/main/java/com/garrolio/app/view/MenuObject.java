/*
 * Holds one menu entry. setMenuObject sets everything but is_cate in one call. MenuModel builds
 * entries from cached menus. ProductNextActivity builds one with the series ID in pager and
 * section "is_cate" to open a series as a menu.
 */
package com.garrolio.app.view;

/**
 * One menu entry: a server menu, or a series shown as a menu (its series ID in pager).
 */
public class MenuObject {
	private String menu_id;
	private String pager;
	private String picUrl;
	private String title;
	private String style;
	private String section;
	private String is_cate;

	/**
	 * The arguments are positional (menu_id, pager, picUrl, title, style, section); MenuModel
	 * passes "" for pager and section.
	 */
	public void setMenuObject(String menu_id, String pager, String picUrl, String title, String style, String section) {
		this.menu_id = menu_id;
		this.pager = pager;
		this.picUrl = picUrl;
		this.title = title;
		this.style = style;
		this.section = section;
	}

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getPager() {
		return pager;
	}

	public void setPager(String pager) {
		this.pager = pager;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setIs_cate(String is_cate) {
		this.is_cate = is_cate;
	}
}
