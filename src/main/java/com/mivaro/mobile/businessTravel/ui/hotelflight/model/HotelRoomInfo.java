/*
 * A plain holder for one pairing of room type and rate plan. All fields start as null or 0, and
 * availability is a string code, not a number.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.model;

/**
 * One room type with one of its rate plans, as listed on the hotel detail screen.
 */
public class HotelRoomInfo {
	public String hotelId;
	public String roomTypeId;
	public String roomTypeName;
	public String bedDescription;
	public String note;
	public String area;
	public String floor;
	public String ratePlanId;
	public String ratePlanName;
	public int averagePrice;
	/** "0" rooms free, "1" or "2" full. */
	public String ratePlanInvStatusCode;
}
