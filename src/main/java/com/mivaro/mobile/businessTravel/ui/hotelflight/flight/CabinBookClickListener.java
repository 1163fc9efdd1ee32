/*
 * Handles a click on one cabin price cell of the flight list. On a one-way trip it opens order
 * filling for that cell. On a round trip the first click records the outbound cell and switches
 * the list to return flights, and the second click books both cells. The two-step state lives on
 * the shared FlightListAdapter, so it is carried from one listener instance to another.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.businessTravel.R;

/** 航班价格点击事件监听器 */
class CabinBookClickListener implements View.OnClickListener {

	/** 整个视图所行的index */
	private final int row;
	
	/** 价格所属列 */
	private final int column;
	
	/**
	 * Holds the trip type, the lists, the selected cell, the handler and the context that every
	 * cell's listener shares.
	 */
	final FlightListAdapter host;
	
	CabinBookClickListener(FlightListAdapter host, int row, int column) {
		this.host = host;
		this.row = row;
		this.column = column;
	}

	@Override
	public void onClick(View v) {
		
		// Round trip takes two clicks. Trip type 1 records the outbound cell, and type 2 uses this
		// cell as the return. Other types do nothing.
		if (host.isRoundTrip) {
			// Trip type 1 means the outbound leg is being chosen and 2 means the return leg;
			// setTripType(2) here is what moves the next click into the return case.
			switch (host.getTripType()) {

			case 1:
				// 记录去程选择后切换到返程选择
				host.setTripType(2);

				// The outbound row and column are kept in selectedGroup and selectedChild for the second
				// click.
				host.selectedGroup = row;
				host.selectedChild = column;

				Message msg = host.handler.obtainMessage();
				// 515 tells the handler to switch the list to return flights.
				msg.what = 515;
				host.handler.sendMessage(msg);

				break;
			case 2:

				// Both lists must be non-empty, or only a toast is shown.
				if (null == host.outboundList || 0 >= host.outboundList.size()
						|| null == host.returnList || 0 >= host.returnList.size()) {
					Toast.makeText(
							host.context,
							host.context
									.getResources()
									.getString(
											R.string.flight_data_request_fail_prompt),
							Toast.LENGTH_SHORT).show();
				} else {
					// Passes the outbound cell recorded by the earlier click together with this
					// click's cell as the return.
					Bundle bundle = host.buildFlightBundle(
							host.selectedGroup, host.selectedChild, row, column,
							host.isRoundTrip);
					host.startOrderFill(bundle);
				}

				break;
			}
		} else if (null == host.outboundList || 0 >= host.outboundList.size()) {
			Toast.makeText(
					host.context,
					host.context
							.getResources()
							.getString(
									R.string.flight_data_request_fail_prompt),
					Toast.LENGTH_SHORT).show();
		} else {
			// A one-way trip passes -1, -1 for the return position.
			Bundle bundle = host.buildFlightBundle(row, column, -1, -1,
					host.isRoundTrip);
			host.startOrderFill(bundle);
		}

	}

}
