/*
 * A plain holder with public fields and no logic, so every value is null or 0 until a caller sets
 * it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.model;

import java.util.List;

/**
 * The detail of one hotel order, as shown on the order detail screen.
 */
public class HotelOrderData {
	public String hotelName;
	public int category;
	public String hotelAddress;
	public String roomTypeName;
	public String checkInDate;
	public String checkOutDate;
	public int roomAmount;
	public String paymentTypeStr;
	public int dailyAvgPrice;
	public int totalPrice;
	/**
	 * Null rather than empty until assigned, so readers must check for null before iterating.
	 */
	public List<String> guestNames;
	public String arrivalEarlyTime;
	public String arrivalLateTime;
	public String contacterName;
	public String contacterMobile;
}
