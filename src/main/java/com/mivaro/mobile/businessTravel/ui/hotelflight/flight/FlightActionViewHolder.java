package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.Button;
import android.widget.TextView;

/** 订单操作列表项视图组件 */
class FlightActionViewHolder {
	/**
	 * Fields start null; the code that inflates the row assigns them.
	 */
	TextView titleView;
	TextView dateView;
	TextView priceView;
	TextView timeView;
	Button actionButton;
}
