/*
 * Shows one flight order. onCreate asks FlightOrderDetailPresenter, built with this activity and
 * the handler, for the detail by orderId and the user id. The public setters take parts of the
 * response and copy ResponseValue text into fields, while bindOrderDetail fills the contact and
 * delivery views from the stored maps. getCardTypeName maps a credential code to its display name
 * through two parallel string arrays.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.flight.callback.FlightOrderDetailPresenter;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.List;
import java.util.Map;

/**
 * 机票订单详情：航段、乘机人及票价、保险、退改规则、联系人与配送信息
 */
public class FlightOrderDetailActivity extends SuningBusinessTravelActivity {

	/**
	 * Created with the activity, but its views are looked up only by initViews in onCreate, after
	 * setContentView has built the layout.
	 */
	FlightOrderDetailViews detailViews = new FlightOrderDetailViews(this);
	private Handler handler = new FlightOrderDetailHandler(this);
	FlightOrderDetailAdapter travellerAdapter;

	/** totalAmount is the order's total as the presenter gives it (text). */
	String orderId, totalAmount, createTime, paymentType, tripType;
	String airlineComName, flightNo, startTime, arriveTime, startAirport, arriveAirport;
	String returnAirlineComName, returnFlightNo, returnStartTime, returnArriveTime, returnStartAirport, returnArriveAirport;
	String onlineTicketRefund, ticketChangeDate, ticketRefund, ticketChange, ticketUpgrade, refundRemark, refundStatus, refundFee, changeFee,
			upgradeFee;
	/** Tickets (airticket) and travellers (travellerInfos) of the order, one entry per passenger. */
	List tickets, travellers;
	private Map orderDetail, addressInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_order_detail);
		setTitleRes(R.string.flight_order_detail_title);
		detailViews.initViews();
		orderId = getIntent().getStringExtra("orderId");
		FlightOrderDetailPresenter presenter = new FlightOrderDetailPresenter(this, handler);
		presenter.setOrderParams(orderId, SuningBusinessTravelApplication.getInstance().userId);
		presenter.requestOrderDetail();
		// The wait dialog is shown once the request has been made.
		showLoadingRes(R.string.message_wait);
	}

	private static String text(Map map, String key) {
		// A null map or a missing key gives "", so the setters and bindOrderDetail never get null
		// from it.
		return map != null && map.get(key) != null ? ((ResponseValue) map.get(key)).getString() : "";
	}

	/** The first segment is the outbound leg, a second one the return leg. */
	public void setFlightSegments(List airlines) {
		// Only the first two segments are read. With a single segment the return fields keep their
		// null default, and any further segments are ignored.
		for (int i = 0; i < airlines.size() && i < 2; i++) {
			Map segment = (Map) airlines.get(i);
			if (i == 0) {
				airlineComName = text(segment, "airlineComName");
				flightNo = text(segment, "flightNo");
				startTime = text(segment, "startTime");
				arriveTime = text(segment, "arriveTime");
				startAirport = text(segment, "startAirport");
				arriveAirport = text(segment, "arriveAirport");
			} else {
				returnAirlineComName = text(segment, "airlineComName");
				returnFlightNo = text(segment, "flightNo");
				returnStartTime = text(segment, "startTime");
				returnArriveTime = text(segment, "arriveTime");
				returnStartAirport = text(segment, "startAirport");
				returnArriveAirport = text(segment, "arriveAirport");
			}
		}
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	/** The fare rules of the order. */
	public void setFareRules(Map airInfo) {
		onlineTicketRefund = text(airInfo, "onlineTicketRefund");
		ticketChangeDate = text(airInfo, "ticketChangeDate");
		ticketRefund = text(airInfo, "ticketRefund");
		ticketChange = text(airInfo, "ticketChange");
		ticketUpgrade = text(airInfo, "ticketUpgrade");
		refundRemark = text(airInfo, "refundRemark");
		refundStatus = text(airInfo, "refundStatus");
		refundFee = text(airInfo, "refundFee");
		changeFee = text(airInfo, "changeFee");
		upgradeFee = text(airInfo, "upgradeFee");
	}

	public void setOrderDetail(Map orderInfo) {
		// The whole map is kept because bindOrderDetail later reads the contact and send-type keys
		// from it.
		orderDetail = orderInfo;
		createTime = text(orderInfo, "createTime");
		paymentType = text(orderInfo, "paymentType");
		tripType = text(orderInfo, "tripType");
	}

	public void setTickets(List tickets) {
		this.tickets = tickets;
	}

	public void setTravellers(List travellers) {
		this.travellers = travellers;
	}

	public void setAddressInfo(Map address) {
		addressInfo = address;
	}

	/** Contact and delivery part of the page. */
	void bindOrderDetail() {
		// If setOrderDetail has not run yet, orderDetail is null and these views get empty text.
		detailViews.bookCustomer.setText(text(orderDetail, "contactName"));
		detailViews.bookCustomerCell.setText(text(orderDetail, "contactMobile"));
		detailViews.sendType.setText(text(orderDetail, "sendType"));
		// Without address info the delivery block is hidden instead of showing blanks.
		if (addressInfo != null) {
			detailViews.sendInfoLayout.setVisibility(View.VISIBLE);
			// Recipient and phone are joined with two spaces.
			detailViews.sendCustomer.setText(text(addressInfo, "recipient") + "  " + text(addressInfo, "tel"));
			detailViews.sendAddress.setText(text(addressInfo, "address"));
		} else {
			detailViews.sendInfoLayout.setVisibility(View.GONE);
		}
	}

	/** The credential name for a card type code ("0" is the ID card), or the code itself when unknown. */
	String getCardTypeName(String code) {
		String[] names = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_name);
		String[] codes = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_interface_need);
		// names and codes are matched by index, and the first equal code wins.
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return names[i];
			}
		}
		// A code missing from the array is shown as given instead of a name.
		return code;
	}
}
