/*
 * Holds references to the widgets of the flight order detail screen and fills them by looking each
 * one up in the owning FlightOrderDetailActivity. Every field is null until initViews runs.
 * initViews finds the widgets only after the owner has set its content view; otherwise
 * findViewById returns null. The groups cover the order header, two flight blocks that each have a
 * button, the passengers, the booker and the delivery details.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

/**
 * 订单详细页面组件封装类
 *
 */
public class FlightOrderDetailViews {
	
	/**
	 * Source of every lookup in initViews; the views found belong to this activity's current
	 * layout.
	 */
	final FlightOrderDetailActivity owner;
	
	public FlightOrderDetailViews(FlightOrderDetailActivity owner) {
		this.owner = owner;
	}
	
	/** 订单详细页面滑动 */
	public ScrollView detailScrollView;
	/** 顶部标签 */
	public TextView orderNumber, orderPrices, orderTime, payment;
	
	public RelativeLayout singleDetailLayout;
	public TextView singleFlightName, singleFlightDate, singleStartFlightName, singleLandingFlightName, singleStartFlightTime, singleLandingFlightTime; 
	public Button singleBackChangeButton;
	
	/**
	 * The second flight block is found through the layout id relativeLayout1 rather than an id
	 * named after its fields.
	 */
	public RelativeLayout flightDetailLayout;
	public TextView flightName, flightDate, startFlightName, landingFlightName,startFlightTime, landingFlightTime;
	public Button backChangeButton;
	
	/** 乘机人列表 */
	public ListView customerList;
	
	/** 预定人 **/
	public TextView bookCustomer, bookCustomerCell;
	
	public LinearLayout sendInfoFillLayout;
	public TextView sendType; 
	
	/** 配送信息详细 */
	public LinearLayout sendInfoLayout;
	public TextView sendCustomer, sendAddress;

	
	/** 初始化页面 */
	public void initViews() {
		
		//初始化顶部标签视图
		orderNumber = (TextView)owner.findViewById(R.id.flight_order_number);
		// Each cast assumes the widget type declared in the layout; a different type throws
		// ClassCastException here, and a missing id leaves the field null.
		orderPrices = (TextView)owner.findViewById(R.id.flight_order_prices);
		orderTime = (TextView)owner.findViewById(R.id.flight_order_time_show);
		payment = (TextView)owner.findViewById(R.id.flight_payment);	//已收款
		
		//初始化单程信息
		singleFlightName = (TextView)owner.findViewById(R.id.singleFlightName);
		singleFlightDate = (TextView)owner.findViewById(R.id.single_flight_Date);
		// The button is only looked up here and gets no listener, so the owner must attach any
		// click handling after initViews.
		singleBackChangeButton = (Button)owner.findViewById(R.id.single_back_change);
		singleStartFlightName = (TextView)owner.findViewById(R.id.single_startFlightName);	//出发地点
		singleLandingFlightName = (TextView)owner.findViewById(R.id.single_landingFlightName);//目的地点
		singleDetailLayout = (RelativeLayout)owner.findViewById(R.id.singleDetailRelativeLayout);
		singleStartFlightTime = (TextView)owner.findViewById(R.id.single_startFlightTime);
		singleLandingFlightTime = (TextView)owner.findViewById(R.id.single_landingFlightTime);
		
		//初始化去、返程大层
		flightDetailLayout = (RelativeLayout)owner.findViewById(R.id.relativeLayout1);
		flightName = (TextView)owner.findViewById(R.id.flightName);
		backChangeButton = (Button)owner.findViewById(R.id.back_change);
		flightDate = (TextView)owner.findViewById(R.id.flightDate);
		startFlightName = (TextView)owner.findViewById(R.id.startFlightName);
		landingFlightName = (TextView)owner.findViewById(R.id.landingFlightName);
		startFlightTime = (TextView)owner.findViewById(R.id.startFlightTime);
		landingFlightTime = (TextView)owner.findViewById(R.id.landingFlightTime);
		
		//客户
		customerList = (ListView)owner.findViewById(R.id.customer_detailInfo_list);
		
		//预定人
		bookCustomer = (TextView)owner.findViewById(R.id.bookCustomer);
		bookCustomerCell = (TextView)owner.findViewById(R.id.bookCustomerCel);
		
		//配送信息（标题）
		sendType = (TextView)owner.findViewById(R.id.sendType);
		
		//配送详细信息
		sendCustomer = (TextView)owner.findViewById(R.id.send_customer);	//配送客户
		sendAddress = (TextView)owner.findViewById(R.id.send_address);		//配送地址
		sendInfoLayout = (LinearLayout)owner.findViewById(R.id.send_info);
		
		// These last two lookups do not depend on any earlier one, so their order within initViews
		// does not matter.
		sendInfoFillLayout = (LinearLayout)owner.findViewById(R.id.order_fill_linearlayout);
		detailScrollView = (ScrollView)owner.findViewById(R.id.scrollView);
		
	}


}
