/*
 * Plain holder for a list row's icon, title, color and tag. Unlike the other model classes it is
 * not Serializable and carries no JSON key mappings.
 */
package com.norrevik.posmobilemanager.model;

import android.graphics.drawable.Drawable;

public class ListItem {
	private Drawable icon;
	private CharSequence title;
	private int color;
	private Object tag;
	
	public CharSequence getTitle() {
		return title;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setTitle(CharSequence title) {
		this.title = title;
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public int getColor() {
		return color;
	}
}
