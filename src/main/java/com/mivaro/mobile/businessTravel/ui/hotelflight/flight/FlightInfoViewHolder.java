package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

/** 航班信息视图组件 */
public class FlightInfoViewHolder {
	
	final FlightOrderDetailAdapter owner;

	public FlightInfoViewHolder(FlightOrderDetailAdapter owner) {
		this.owner = owner;
	}
	
	/**
	 * Fields start null and are assigned outside this class.
	 */
	TextView nameView;
	TextView dateView;
	TextView startView;
	TextView endView;
	TextView timeView;
	TextView statusView;
	TextView priceView;
	TextView detailView;
	TextView remarkView;
	
}
