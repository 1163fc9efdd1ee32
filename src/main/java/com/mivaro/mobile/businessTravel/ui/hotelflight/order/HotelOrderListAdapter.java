/*
 * Feeds the hotel order center list. createRequest builds a HotelOrdersSearchRequest per page from
 * the filters stored by setQueryParams, and onResult records the page count from each response.
 * onError rolls the page counter back, and createItemView binds each row with a click-through to
 * the detail screen. All of these share pageState, which getPageInfo returns as it stands.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.BaseRequest;
import com.mivaro.mobile.businessTravel.hotel.HotelOrdersSearchRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class HotelOrderListAdapter extends RequestListAdapter {
	final Context context;
	private String memberId;
	private String pageSize;
	private String orderStatusCriteria;
	private String howLong;
	private DataCallback dataCallback;
	/**
	 * [0] counts pages requested, and [1] is the total page count, which stays Integer.MAX_VALUE
	 * until a response sets it in onResult.
	 */
	private final int[] pageState;
	
	public HotelOrderListAdapter(ListView listView, HotelOrderCenterActivity activity) {
		super(listView);
		context = activity;
		pageState = new int[] { 0, Integer.MAX_VALUE };
	}	
	
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, StringBuffer linkSrc) {
		
		// orderId is passed to the detail screen, while orderNo is the value the row displays.
		String orderId = getDisplayInContentList(position, "XFOrderId");
		String orderNo = getDisplayInContentList(position, "XFOrderNo");
		String hotelName = getDisplayInContentList(position, "hotelName");
		// Room count and total price are shown as whole numbers parsed with Integer.valueOf.
		int roomAmount = Integer.valueOf(getIdInContentList(position, "roomAmount"));
		int totalPrice = Integer.valueOf(getIdInContentList(position, "totalPrice"));
		String orderDate = getDisplayInContentList(position, "orderCreateDate").toString();
		String orderState = getDisplayInContentList(position, "orderStatusStr").toString();
		
		HotelOrderViewHolder holder = null;
		if (convertView == null) {
			// inflater comes from the base adapter. The holder stored in the tag spares recycled
			// rows the view lookups.
			convertView = inflater.inflate(R.layout.activity_hotel_ordercenter_item, null);
			holder = new HotelOrderViewHolder();
			holder.orderNoText = (TextView)convertView.findViewById(R.id.XFOrderNo);
			holder.hotelNameText = (TextView)convertView.findViewById(R.id.hotelName);
			holder.roomAmountText = (TextView)convertView.findViewById(R.id.roomAmount);
			holder.totalPriceText = (TextView)convertView.findViewById(R.id.totalPrice);
			holder.orderDateText = (TextView)convertView.findViewById(R.id.orderCreateDate);
			holder.orderStatusText = (TextView)convertView.findViewById(R.id.orderStatus);
			convertView.setTag(holder);
		} else {
			holder = (HotelOrderViewHolder)convertView.getTag();
		}
		holder.orderNoText.setText(orderNo);
		holder.hotelNameText.setText(hotelName);
		holder.roomAmountText.setText(Integer.toString(roomAmount));
		holder.totalPriceText.setText(Integer.toString(totalPrice));
		// orderDate is parsed by the Date(String) constructor and reformatted. SimpleDateFormat
		// prints the full year for any year field not exactly two letters long, and several spaces
		// separate date from time.
		Date dt = new Date(orderDate); 
		String dateString = new SimpleDateFormat("yyy-MM-dd    HH:mm").format(dt);
		holder.orderDateText.setText(dateString);
		holder.orderStatusText.setText(orderState);	
		
		//绑定监听
		convertView.setOnClickListener(new HotelOrderItemClickListener(this, orderId));
		
		return convertView;
	}
	@Override
	public String getDataKey() {
		return "orderItems";
	}
	
	@Override
	public void onError(int errorCode, String errorResponse)
	{
		// Undoes the increment made in createRequest so the failed page is requested again. After
		// a failed first request, pageState[0] goes from 1 back to 0 and the next request asks for
		// page "1"; the check keeps it from dropping below zero.
		if (pageState[0] != 0) pageState[0]--;
		super.onError(errorCode, errorResponse);
	}

	public void setQueryParams(String  memberId, String  pageSize, String orderStatusCriteria, String  howLong) {
		this.memberId = memberId;
		this.pageSize = pageSize;
		this.orderStatusCriteria = orderStatusCriteria;
		this.howLong = howLong;
	}
	
	@Override
	public void onResult(Map param) {
		// The count is stored before super.onResult runs, so pageState already holds it when the
		// base class handles the result. A response without "pageCount" makes this line throw
		// NullPointerException.
		pageState[1] = ((ResponseValue) param.get("pageCount")).getIntValue();
		super.onResult(param);
	}
	
	@Override
	public int[] getPageInfo() {
		return pageState;
	}

	@Override
	public BaseRequest createRequest() {
		dataCallback = new AdapterCallback(this);
		HotelOrdersSearchRequest request = new HotelOrdersSearchRequest (dataCallback);
		// Page number and size are sent as text. From {0, …}, the first request asks for page "1"
		// and leaves pageState[0] at 1.
		request.setSearchFilter(memberId, Integer.toString(pageState[0] + 1), pageSize, orderStatusCriteria, howLong);
		pageState[0]++;
		return request; 
	}
}
