/*
 * Loads a flight order's detail and pushes each part into the detail activity. setOrderParams must
 * run before requestOrderDetail, because the request is built from the stored user and order
 * numbers. The AdapterCallback made in the constructor routes the reply back to onResult. onResult
 * reads the segments, amount, fare rules, order, tickets, travellers and an optional address, then
 * hands each non-null part to the activity. It then sends message 557, or 558 when nothing came
 * back.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.OrderInfoRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderDetailActivity;

import java.util.List;
import java.util.Map;

/**
 * 机票订单详情
 */
public class FlightOrderDetailPresenter implements ResponseCallback{
	
	private FlightOrderDetailActivity activity;
	private DataCallback request;
	private Handler handler;
	private String orderNo, userId, totalAmount;
	private List airlineList, ticketList, travellerList;
	/**
	 * addressInfo keeps its value from an earlier onResult when a later reply lacks the address.
	 */
	private Map airInfo, orderInfo, addressInfo;
	
	public FlightOrderDetailPresenter(FlightOrderDetailActivity activity, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		request = new AdapterCallback(this);
	}
	
	public void requestOrderDetail() {
		OrderInfoRequest detailRequest = new OrderInfoRequest(request);
		detailRequest.setUserIdAndOrderId(userId, orderNo);
		detailRequest.execute();
	}
	
	@Override
	public void onError(int id, String error) {
		
	}
	
	public void setOrderParams(String orderNo, String userId) {
		this.orderNo = orderNo;
		this.userId = userId;
	}
	
	@Override
	public void onResult(Map map) {
		airlineList = ((ResponseValue)map.get("airlineViewInfoBeans")).getList();
		// The application-wide switch picks the amount source: when on, the "totalamount" string
		// is used; otherwise the "amount" decimal is turned into text.
		if("on".equals(SuningBusinessTravelApplication.getInstance().totalAmountSwitch)){
			totalAmount = ((ResponseValue)map.get("totalamount")).getString();
		}else{
			totalAmount = String.valueOf(((ResponseValue)map.get("amount")).getDecimal());
		}
		airInfo = ((ResponseValue)map.get("airinfo")).getMap();
		orderInfo = ((ResponseValue)map.get("ordersViewInfoBean")).getMap();
		ticketList = ((ResponseValue)map.get("airticket")).getList();
		travellerList = ((ResponseValue)map.get("travellerInfos")).getList();
		// Only the address read is guarded, so a missing "addressInfo" key is tolerated. Any other
		// key above that is missing makes its getString, getList or getMap call throw.
		try{
			addressInfo = ((ResponseValue)map.get("addressInfo")).getMap();
		}catch(Exception e){
			
		}
		
		// The empty case needs every list and map to be null and the amount to be exactly "0". The
		// address is not checked, so it is never shown when everything else is empty.
		if(airlineList == null && "0".equals(totalAmount) && airInfo == null && orderInfo == null 
				&& ticketList == null && travellerList == null){
			handler.sendEmptyMessage(558);
		}else{
			if(airlineList != null)
				activity.setFlightSegments(airlineList);
			// An amount of "0" is not passed to the activity.
			if(!"0".equals(totalAmount))
				activity.setTotalAmount(totalAmount);
			if(airInfo != null)
				activity.setFareRules(airInfo);
			if(orderInfo != null)
				activity.setOrderDetail(orderInfo);
			if(ticketList != null)
				activity.setTickets(ticketList);
			if(travellerList != null)
				activity.setTravellers(travellerList);
			if(addressInfo != null)
				activity.setAddressInfo(addressInfo);
			handler.sendEmptyMessage(557);
		}
	}

}
