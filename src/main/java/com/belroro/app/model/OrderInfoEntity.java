/*
 * Stores one order's type, user, amount, order number, model id and two times, and returns each
 * field exactly as stored.
 */
package com.belroro.app.model;

public class OrderInfoEntity {
	private String type;
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	private String uid;
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * money is a String, so any arithmetic on it needs parsing by the caller first.
	 */
	private String money;
	public void setMoney(String money) {
		this.money = money;
	}
	public String getMoney() {
		return money;
	}
	private int id;
	private String order_sn;
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	/**
	 * add_time and update_time are int values that read 0 when never set, and they cannot hold
	 * anything beyond Integer.MAX_VALUE.
	 */
	private int add_time;
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	public int getAdd_time() {
		return add_time;
	}
	private int update_time;
	public void setUpdate_time(int update_time) {
		this.update_time = update_time;
	}
	public int getUpdate_time() {
		return update_time;
	}
	private String model_id;
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public String getModel_id() {
		return model_id;
	}
	
	
}
