/*
 * Mutable holder for a report's title, row count and mode, all set through setters; mode starts at
 * 0 and the title stays null until setTitle is called.
 */
package com.norrevik.posmobilemanager.model;

/**
 * Chứa thông tin tiêu đề hiển thị trên report(title, ...).
 */
public class ReportHeader {
	private String title;
	private int rowCount;
	private int mode = 0;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public String getTitle() {
		return title;
	}
}
