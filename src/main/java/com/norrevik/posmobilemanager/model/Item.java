/*
 * Gson model of an item of one store, with two prices, an active flag, a stock flag and quantity,
 * a type id and an image path. Fields start at 0 or "" except itemTypeId and imagePath, which stay
 * null when the JSON lacks them. copyFrom moves the editable fields from another item onto this
 * one and leaves identity and stock fields as they were.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {
	/**
	 * Two item type codes, 1 and 2, held as static ints.
	 */
	public static int ITEM_TYPE_ONE = 1;
	public static int ITEM_TYPE_TWO = 2;

    @SerializedName("id")
    private long id = 0;

    @SerializedName("pos_id")
    private int posId = 0;

    @SerializedName("item_name")
    private String itemName = "";

    @SerializedName("item_id")
    private String itemId = "";

    @SerializedName("item_type_id")
    private String itemTypeId;

    @SerializedName("item_image_path")
    private String imagePath;

    @SerializedName("ots_price")
    private double otsPrice;

    @SerializedName("ta_price")
    private double taPrice;

    @SerializedName("active")
    private int active;

    @SerializedName("is_stock")
    private int isStock;

	@SerializedName("stock_quantity")
	private int stockQuantity = 0;


    public long getId() {
        return id;
    }

	public void setOtsPrice(double price) {
		this.otsPrice = price;
	}

	public void setActive(int active) {
		this.active = active;
	}

	/**
	 * Copies only the name, both prices and the active flag through the setters; id, posId,
	 * itemId, type, image and stock values keep this item's values, so copying from an edited
	 * instance updates those four fields without touching the item's identity.
	 */
	public void copyFrom(Item item) {
		setItemName(item.getItemName());
		setOtsPrice(item.getOtsPrice());
		setTaPrice(item.getTaPrice());
		setActive(item.getActive());
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getPosId() {
		return this.posId;
	}

	public void setTaPrice(double taPrice) {
		this.taPrice = taPrice;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemTypeId() {
		return itemTypeId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public double getOtsPrice() {
		return otsPrice;
	}

	public double getTaPrice() {
		return taPrice;
	}

	public int getActive() {
		return this.active;
	}

	public int getIsStock() {
		return this.isStock;
	}

	public int getStockQuantity() {
		return stockQuantity;
	}
}
