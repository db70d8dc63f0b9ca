/*
 * Receipt summary that only the constructor fills, setting all seven fields. Afterwards only the
 * total can change, through addTotal, which adds in place: a total of 100 plus addTotal(25.5)
 * gives 125.5.
 */
package com.norrevik.posmobilemanager.model;

public class ReceiptSummary {
	private String code = "", name = "", remark = "", description = "";
	private double total = 0;
	private long time = 0;
	private int count = 0;

	public ReceiptSummary(String code, String name, double total, long time, String remark, String description, int count) {
		this.code = code;
		this.name = name;
		this.total = total;
		this.time = time;
		this.remark = remark;
		this.description = description;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void addTotal(double money) {
		total += money;
	}

	public double getTotal() {
		return total;
	}

	public String getRemark() {
		return remark;
	}

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

}
