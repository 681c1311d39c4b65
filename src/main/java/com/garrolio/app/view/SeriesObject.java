/*
 * Holds one series row as strings. SeriesTable fills it from the cache. ProductNextActivity walks
 * the tree by comparing one series' ID with others' Cid.
 */
package com.garrolio.app.view;

/**
 * One product series (category); Cid is its parent's ID, "0" at the top level.
 */
public class SeriesObject {
	private String ID;
	private String Name;
	private String Cid;
	private String Img;
	private String Price;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCid() {
		return Cid;
	}

	public void setCid(String cid) {
		Cid = cid;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
