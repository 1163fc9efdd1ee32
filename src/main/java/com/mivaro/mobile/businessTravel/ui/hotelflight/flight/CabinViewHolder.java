/*
 * Groups the price, cabin, reduction and return-ticket text views and the action button of one
 * cabin row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.Button;
import android.widget.TextView;

/** 舱位列表项视图组件 */
class CabinViewHolder {
	/**
	 * Fields start null; the code that inflates the row assigns them.
	 */
	TextView priceView;
	TextView cabinView;
	TextView reductionView;
	TextView returnTicketView;
	Button actionButton;
}
