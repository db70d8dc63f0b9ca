/*
 * Groups items under one ItemType; items are appended in call order, and getItems returns the list
 * itself, so changes made through it show up in the group.
 */
package com.norrevik.posmobilemanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemGroup implements Serializable {
	private ItemType itemType;
	private ArrayList<Item> items = new ArrayList<>();

	public ArrayList<Item> getItems() {
		return items;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void setItemType(ItemType itemType) {
		this.itemType = itemType;
	}

	/**
	 * Returns "" until setItemType is called with a non-null type.
	 */
	public String getItemTypeName() {
		return itemType == null ? "" : itemType.getItemTypeName();
	}
}
