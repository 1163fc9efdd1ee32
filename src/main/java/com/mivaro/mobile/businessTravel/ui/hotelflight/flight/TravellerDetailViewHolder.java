/*
 * Bundles nine text views with the FlightOrderDetailAdapter that owns them. It only stores them,
 * so whatever fills a row must first assign every field it reads.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

/** 订单详情乘机人视图组件 */
public class TravellerDetailViewHolder {
	
	/**
	 * Kept for the holder's lifetime and set only here.
	 */
	final FlightOrderDetailAdapter owner;

	public TravellerDetailViewHolder(FlightOrderDetailAdapter owner) {
		this.owner = owner;
	}
	
	/**
	 * Fields start null and are assigned outside this class.
	 */
	TextView nameView;
	TextView idView;
	TextView totalAmountView;
	TextView itineraryView;
	TextView feeTaxView;
	TextView insuranceNoView;
	TextView priceView;
	TextView statusView;
	TextView insuranceView;
	
}
