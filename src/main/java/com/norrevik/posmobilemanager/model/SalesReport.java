/*
 * Gson model of one order report: ordered lines, store and member info, the order's hour and
 * minute, and a booking time. The nested objects start non-null, so getters return usable objects
 * when those keys are absent. getTotalAmount derives the total from the lines, not from any stored
 * field.
 */
package com.norrevik.posmobilemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SalesReport implements Serializable {
	@SerializedName("mOrders")
	private ArrayList<OrderItem> orders = new ArrayList<OrderItem>();

	@SerializedName("mPosInfo")
	private PosInfo posInfo = new PosInfo();

	@SerializedName("mUserInfo")
	private MemberInfo userInfo = new MemberInfo();

	@SerializedName("mHourOrder")
	private int hourOrder = 0;

	@SerializedName("mMinuteOrder")
	private int minuteOrder = 0;

	@SerializedName("mBookingInfo")
	private BookingTime bookingInfo = new BookingTime();

	public ArrayList<OrderItem> getOrders() {
		return orders;
	}

	public PosInfo getPosInfo() {
		return posInfo;
	}

	public MemberInfo getUserInfo() {
		return userInfo;
	}

	public int getHourOrder() {
		return hourOrder;
	}

	public int getMinuteOrder() {
		return minuteOrder;
	}

	public BookingTime getBookingInfo() {
		return bookingInfo;
	}

	/**
	 * Sums price times quantity times (1 - discount) over the lines; a null or empty list gives
	 * 0.0. A line with price 50, quantity 2 and discount 0.1 adds 50 × 2 × 0.9 = 90.0.
	 */
	public double getTotalAmount() {
		double result = 0.0;
		if(orders == null || orders.size() == 0) {
			return result;
		}

		for(int i = 0;i < orders.size();i ++) {
			OrderItem orderItem = orders.get(i);
			result += orderItem.getPrice() * orderItem.getQuantity() * (1.0 - orderItem.getDiscount());
		}

		return result;
	}
}
