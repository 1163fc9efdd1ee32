/*
 * Holds the six text views of one hotel order row, cached in the row's tag for reuse.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.widget.TextView;

class HotelOrderViewHolder {
	TextView orderNoText;
	TextView hotelNameText;
	TextView roomAmountText;
	TextView totalPriceText; 
	TextView orderDateText;
	TextView orderStatusText;
}
