/*
 * Holds one cached item row as strings, price included. ProductModel.read fills it in COLUMNS
 * order, and the detail screens read it.
 */
package com.garrolio.app.view.product;

/**
 * One product, or one banner item (Gl_product_id: the product it links, "0" or empty for none).
 */
public class ProductObject {
	private String ID;
	private String Topic;
	private String Img;
	private String Price;
	private String Cid;
	private String AddTime;
	private String Gl_product_id;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTopic() {
		return Topic;
	}

	public void setTopic(String topic) {
		Topic = topic;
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

	public String getCid() {
		return Cid;
	}

	public void setCid(String cid) {
		Cid = cid;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getGl_product_id() {
		return Gl_product_id;
	}

	public void setGl_product_id(String gl_product_id) {
		Gl_product_id = gl_product_id;
	}
}
