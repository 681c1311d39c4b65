/*
 * Plain holder for one custom-page item's id, topic, add time, picture and series id, all kept as
 * strings.
 */
package com.garrolio.app.view.custom;

/**
 * One custom-page item.
 */
public class CustomObject {
	private String ID;
	private String Topic;
	private String AddTime;
	private String Img;
	private String Cid;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setTopic(String topic) {
		Topic = topic;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setImg(String img) {
		Img = img;
	}

	public void setCid(String cid) {
		Cid = cid;
	}
}
