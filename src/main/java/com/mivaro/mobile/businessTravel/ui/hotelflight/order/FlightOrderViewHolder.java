/*
 * Caches one flight order row's text views and pay and cancel buttons, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.widget.Button;
import android.widget.TextView;

class FlightOrderViewHolder {
	TextView orderNoText;
	TextView voyageText;
	TextView ticketNumText;
	TextView paymentSumText;
	TextView orderDateText;
	TextView orderStateText;
	Button payButton; 
	Button cancelButton;
}
