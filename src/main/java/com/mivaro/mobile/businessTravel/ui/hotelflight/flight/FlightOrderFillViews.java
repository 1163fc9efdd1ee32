/*
 * Holds the flight order-fill screen's widgets and the flight data passed in by intent, shows that
 * data on screen and turns it into a request map. The activity builds this object with a contact
 * helper. initViews then looks up every view and reads the flag extra. It copies one segment (flag
 * "1") or two segments (flag "0") from the extras into plain fields, fills the flight cards, and
 * wires listeners that each receive this instance. buildRequestParams later reads those same
 * fields, the activity's passenger list and the application singleton into requestParams,
 * numbering segments 1 for one-way, or 2 and 3 for a round trip. setInsurances must be called
 * before initInsuranceSpinner, which builds the insurance picker from that list.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.registry.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票订单填写页面相关控件集合
 */
public class FlightOrderFillViews{
	/**
	 * initViews copies these outbound fare parts from int extras, where a missing key reads as 0.
	 * buildRequestParams sends them with suffix 1 (one-way) or 2 (round trip).
	 */
	public int offPrice,retPrice,sysPrice,sysPriceC,sysBPriceC,offPriceC,retPriceC,aptA,aotA,aptC,aotC,stopCount,lastSeats;// 去程：机场建设费、燃油费、儿童等价格

	/**
	 * Filled only when flag is "0" and sent with suffix 3; for a one-way booking they stay 0.
	 */
	public int returnAptA,returnAotA,returnAptC,returnAotC,returnSysPrice,returnSysPriceC,returnSysBPriceC,returnOffPrice,
	returnOffPriceC;// 返程：机场建设费、燃油费、儿童等价格
	public int selectedIndex;
	/**
	 * Found in initViews and given click listeners at its end, so they are null until initViews
	 * has run.
	 */
	public Button backChangeButton, customerManageButton, singleBackChangeButton,
			submitButton;// 返程规则, 乘客管理, 去程规则, 提交
	/**
	 * Views prefixed single show the only or outbound segment. The rest make up the return card,
	 * which is filled only for a round trip.
	 */
	public TextView flightNameView, flightDateView, startFlightNameView,
			landingFlightNameView, flightPriceView, flightOilPriceView,
			startFlightTimeView, landingFlightTimeView, flightIconView,
			flightTypeView,// 返程：公司及航班号、日期、起降机场、起降时间、价格、机场建设费及燃油费
			singleFlightNameView, singleFlightDateView,
			singleStartNameView, singleLandingNameView, singlePriceView,
			singleOilPriceView,
			singleStartTimeView, singleLandingTimeView, singleIconView,singleTypeView;// 去程：公司及航班号、日期、起降机场、起降时间、价格、机场建设费及燃油费
	
	/**
	 * Spinner labels in the same order as insuranceList, plus one trailing entry for declining
	 * insurance.
	 */
	private List insuranceNames;
	/**
	 * Package-private outbound strings, so classes in this package can read them; initViews fills
	 * them from the extras in both flag branches.
	 */
	String flightDate,departTime,arriveTime,room,aDate,company,rule,supplyId,supplyPolicyId;
	/**
	 * flightPrice is the int extra "flightPrice" turned into text and is sent as sysBPrice, while
	 * the card shows the separate int price field.
	 */
	private String flightName,flightCode,flightPrice,oaFullName,
                   aaFullName,oaName,aaName,oa,
                   ot,aaCode,atCode,craft,roomB,cliPrice,cliPriceC,
                   guid,md5Str,flighticon,comid;
	/**
	 * Return-leg strings, read from extras whose keys end in 1; they stay null unless flag is "0".
	 */
	String returnFlightDate,returnDepartTime,returnRoom,returnCompany,returnRule,
			returnSupplyId,returnSupplyPolicyId;// 第二程返程
	private String returnFlightName;// 第二程返程
	String returnFlightCode, returnFlightPrice,
			returnOaFullName, returnArriveTime, returnAaFullName, returnOaName,
			returnAaName, returnOa, returnOt, returnAt, returnADate, returnCraft,
			returnRoomB,
			returnCliPrice, returnCliPriceC, returnGuid,
			returnMd5Str,returnComid; // 第二程返程
	public List customerList;
	/**
	 * returnFlightIcon picks the return card's logo and is sent as picName3; returnAa is sent as
	 * aa3.
	 */
	private String returnFlightIcon, returnAa;
	String sendTypeCode,sendTypeText,insuranceId,insurancePrice;
	String contactName,contactMobile,isSelectInsurance = "0",insuranceNum = "1",insuranceTypeNum = "1";
	/**
	 * Return-leg ints; a returnTicketRetId of 0 is sent as the string "0" rather than as a number.
	 */
	int returnTicketRetId, 
			returnRetPrice, returnIndex,
			returnStopCount, returnLastSeats, returnPrice, returnPriceC,
			returnOffRate,returnRetPriceC;
	int selectedCount;
	/**
	 * Outbound ints. price is the fare shown on the card, and a ticketRetId of 0 is sent as the
	 * string "0".
	 */
	int index,ticketRetId,offRate,price,priceC;
	double totalAmount;
	/**
	 * sendTypeSpinner gets its adapter in initViews; insuranceSpinner gets one only in
	 * initInsuranceSpinner.
	 */
	public Spinner insuranceSpinner,sendTypeSpinner;
	/**
	 * The three fixed delivery options, in the order the spinner shows them; the spinner's adapter
	 * is built on this list.
	 */
	public List sendTypeList;
	/**
	 * Null until setInsurances runs; initInsuranceSpinner reads it without a null check.
	 */
	List insuranceList;
	public TextView insuranceDescView, insuranceCountView, insuranceUnitPriceView, orderAmountView, sendTypePromptView;
	public RadioGroup insuranceRadioGroup;
	public RadioButton insuranceRadioButton1, insuranceRadioButton2;
	/**
	 * Supplies the recipient name and one more text value when buildRequestParams runs with
	 * position 3.
	 */
	OrderFillContactHelper contactHelper;
	/**
	 * Source of every view, the intent extras, passengerAdapter, passengerCount and passengerList.
	 */
	public OrderFillActivity activity;
	/**
	 * "1" means one-way and "0" means round trip. Any other value, including null, leaves the
	 * cards as the layout defines them and puts no flight keys into requestParams.
	 */
	public String flag;
	public RelativeLayout returnLayout,singleLayout;
	public LinearLayout sendInfoLayout,insuranceLayout;
	public ListView customerInfoList;
	/**
	 * A raw map, replaced on each buildRequestParams call; its values mix Integer and String, so
	 * readers must accept both.
	 */
	HashMap requestParams;
	String switchOff = "0",switchOn = "1";
	public String customerId;
	
	/**
	 * Only stores the two collaborators; no view is looked up until initViews runs.
	 */
	public FlightOrderFillViews(OrderFillActivity activity, OrderFillContactHelper contactHelper){
		this.activity = activity;
		this.contactHelper = contactHelper;
	}
	
	/**
	 * Must run after the activity's layout is set, because every widget is found by id, and before
	 * any handler fires. The intent must carry an extras Bundle, since b.getString is called on it
	 * directly. Both flag branches read the same outbound keys; the round-trip branch also reads
	 * the same names with a trailing 1.
	 */
	void initViews(){
		singleFlightNameView = (TextView) activity.findViewById(R.id.singleFlightName);
		singleBackChangeButton = (Button) activity.findViewById(R.id.single_back_change);
		singleFlightDateView = (TextView) activity.findViewById(R.id.single_flight_Date);
		singleStartNameView = (TextView) activity.findViewById(R.id.single_startFlightName);
		singleLandingNameView = (TextView) activity.findViewById(R.id.single_landingFlightName);
		singlePriceView = (TextView) activity.findViewById(R.id.single_flightPrice);
		singleOilPriceView = (TextView) activity.findViewById(R.id.single_flightOilPrice);
		singleStartTimeView = (TextView) activity.findViewById(R.id.single_startFlightTime);
		singleLandingTimeView = (TextView) activity.findViewById(R.id.single_landingFlightTime);
		singleLayout = (RelativeLayout) activity.findViewById(R.id.singleRelativeLayout);
		singleIconView = (TextView) activity.findViewById(R.id.singleFlightIcon);
		singleTypeView = (TextView) activity.findViewById(R.id.singleFlight);
	
		returnLayout = (RelativeLayout) activity.findViewById(R.id.relativeLayout1);
		flightNameView = (TextView) activity.findViewById(R.id.flightName);
		flightDateView = (TextView) activity.findViewById(R.id.flightDate);
		startFlightNameView = (TextView) activity.findViewById(R.id.startFlightName);
		landingFlightNameView = (TextView) activity.findViewById(R.id.landingFlightName);
		startFlightTimeView = (TextView) activity.findViewById(R.id.startFlightTime);
		landingFlightTimeView = (TextView) activity.findViewById(R.id.landingFlightTime);
		flightPriceView = (TextView) activity.findViewById(R.id.flightPrice);
		flightOilPriceView = (TextView) activity.findViewById(R.id.flightOilPrice);
		backChangeButton = (Button) activity.findViewById(R.id.back_change);
		flightIconView = (TextView) activity.findViewById(R.id.flightIcon);
		flightTypeView = (TextView) activity.findViewById(R.id.flight);
	
		customerManageButton = (Button) activity.findViewById(R.id.customerManage);
		// A fresh empty list on every initViews call, so any earlier contents are dropped.
		customerList = new ArrayList();
		customerInfoList = (ListView) activity.findViewById(R.id.customer_info_list);
		sendTypeSpinner = (Spinner) activity.findViewById(R.id.spinner);
		orderAmountView = (TextView) activity.findViewById(R.id.order_amount);
		sendInfoLayout = (LinearLayout) activity.findViewById(R.id.send_info);
		sendTypePromptView = (TextView) activity.findViewById(R.id.sendTypePrompt);
		// Calling equals on the literal makes a null switch count as off. When the switch is "on",
		// relativeLayout5 is shown and relativeLayout6 is hidden.
		if ("on".equals(SuningBusinessTravelApplication.getInstance().flightSwitch)) {
			RelativeLayout duckingLayout = (RelativeLayout) activity.findViewById(R.id.relativeLayout5);
			duckingLayout.setVisibility(View.VISIBLE);
			((RelativeLayout) activity.findViewById(R.id.relativeLayout6)).setVisibility(View.GONE);
		}else{
			// Otherwise both layouts keep the visibility set in the layout file.
			switchOff = "0";
		}
		insuranceLayout = (LinearLayout) activity.findViewById(R.id.insuranceLayout);
		insuranceSpinner = (Spinner) activity.findViewById(R.id.insuranceManage);
		insuranceUnitPriceView = (TextView) activity.findViewById(R.id.insurance_unit_price);
		insuranceRadioGroup = (RadioGroup) activity.findViewById(R.id.insurance_radioGroup);
		insuranceRadioButton1 = (RadioButton) activity.findViewById(R.id.insurance_radioBtn1);
		insuranceRadioButton2 = (RadioButton) activity.findViewById(R.id.insurance_radioBtn2);
		insuranceDescView = (TextView) activity.findViewById(R.id.insurance_dec);
	
		insuranceCountView = (TextView) activity.findViewById(R.id.insurance_count);
		insuranceCountView.setVisibility(View.VISIBLE);
	
		submitButton = (Button) activity.findViewById(R.id.submit);
		// The list shows the activity's own passengerAdapter, so changes to passenger data go
		// through the activity.
		customerInfoList.setAdapter(activity.passengerAdapter);
		final Bundle b = activity.getIntent().getExtras();
		flag = b.getString("flag");
	
		// One-way booking: only the outbound extras are read, and the return card is hidden.
		if (flag != null && flag.equals("1")) {
			flighticon = b.getString("flighticon");
			flightDate = b.getString("flightDate");
			flightName = b.getString("flightName");
			flightCode = b.getString("flightCode");
			// The extra is an int; a missing key gives 0, so flightPrice becomes "0".
			flightPrice = String.valueOf(b.getInt("flightPrice"));
			oaFullName = b.getString("flight_oaFullName");
			departTime = b.getString("flight_fTime");
			arriveTime = b.getString("flight_aTime");
			aaFullName = b.getString("flight_aaFullName");
			aptA = b.getInt("flight_aptA");
			aotA = b.getInt("flight_aotA");
			room = b.getString("flightRoom");
			oaName = b.getString("flightoaName");
			aaName = b.getString("flightaaName");
			oa = b.getString("flightoa");
			ot = b.getString("flightot");
			aaCode = b.getString("flightaa");
			atCode = b.getString("flightat");
			aDate = b.getString("flightaDate");
			craft = b.getString("flightcraft");
			company = b.getString("flightcompany");
			aptC = b.getInt("flightaptC");
			aotC = b.getInt("flightaotC");
			stopCount = b.getInt("flightstop");
			sysPrice = b.getInt("flightsysPrice");
			sysPriceC = b.getInt("flightsysPriceC");
			sysBPriceC = b.getInt("flightsysBPriceC");
			roomB = b.getString("flightsysroomB");
			cliPrice = b.getString("flightcliPrice");
			cliPriceC =b.getString("flightcliPriceC");
			lastSeats = b.getInt("flightlast");
			rule = b.getString("flightrule");
			offRate = b.getInt("flightoffRate");
			offPrice = b.getInt("flightoffPrice");
			retPrice = b.getInt("flightretPrice");
			price = b.getInt("flightprice");
			offPriceC = b.getInt("flightoffPriceC");
			retPriceC = b.getInt("flightretPriceC");
			priceC = b.getInt("flightpriceC");
			index = b.getInt("flightindex");
			guid = b.getString("flightguid");
			ticketRetId = b.getInt("ticketRetId");
			supplyId = b.getString("flightsupplyId");
			supplyPolicyId = b.getString("flightsupplyPolicyId");
			md5Str = b.getString("md5Str");
			comid = b.getString("comid");
	
			// flighticon must be non-null, since setAirlineIcon calls equals on it.
			setAirlineIcon(flighticon, singleIconView);
	
			singleTypeView.setText("单程:");
			singleFlightNameView.setText(flightName + flightCode);
			singleFlightDateView.setText("航班日期：" + flightDate);
			singleStartTimeView.setText(departTime);
			singleStartNameView.setText(oaFullName);
			singleLandingTimeView.setText(arriveTime);
			singleLandingNameView.setText(aaFullName);
			// The card shows price, not flightPrice. The fee line joins the two fees: with aptA 50
			// and aotA 110 it reads ￥ + formatPrice("50") + "/" + ￥ + formatPrice("110").
			singlePriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(price)));
			singleOilPriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(aptA)) + "/" + "￥"
					+ com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(aotA)));
			// A single card uses the plain strip background, and the return card is removed from
			// layout with GONE.
			singleLayout.setBackgroundResource(R.drawable.stripbg);
			returnLayout.setVisibility(View.GONE);
	
		} else if (flag != null && flag.equals("0")) {
			flighticon = b.getString("flighticon");
			flightDate = b.getString("flightDate");
			flightName = b.getString("flightName");
			flightCode = b.getString("flightCode");
			flightPrice = String.valueOf(b.getInt("flightPrice"));
			oaFullName = b.getString("flight_oaFullName");
			departTime = b.getString("flight_fTime");
			arriveTime = b.getString("flight_aTime");
			aaFullName = b.getString("flight_aaFullName");
			aptA = b.getInt("flight_aptA");
			aotA = b.getInt("flight_aotA");
			room = b.getString("flightRoom");
			oaName = b.getString("flightoaName");
			aaName = b.getString("flightaaName");
			this.oa = b.getString("flightoa");
			this.ot = b.getString("flightot");
			aaCode = b.getString("flightaa");
			atCode = b.getString("flightat");
			aDate = b.getString("flightaDate");
			craft = b.getString("flightcraft");
			company = b.getString("flightcompany");
			aptC = b.getInt("flightaptC");
			aotC = b.getInt("flightaotC");
			stopCount = b.getInt("flightstop");
			sysPrice = b.getInt("flightsysPrice");
			sysPriceC = b.getInt("flightsysPriceC");
			sysBPriceC = b.getInt("flightsysBPriceC");
			roomB = b.getString("flightsysroomB");
			cliPrice = b.getString("flightcliPrice");
			cliPriceC =b.getString("flightcliPriceC");
			lastSeats = b.getInt("flightlast");
			this.rule = b.getString("flightrule");
			offRate = b.getInt("flightoffRate");
			offPrice = b.getInt("flightoffPrice");
			retPrice = b.getInt("flightretPrice");
			price = b.getInt("flightprice");
			offPriceC = b.getInt("flightoffPriceC");
			retPriceC = b.getInt("flightretPriceC");
			priceC = b.getInt("flightpriceC");
			index = b.getInt("flightindex");
			guid = b.getString("flightguid");
			ticketRetId = b.getInt("ticketRetId");
			this.supplyId = b.getString("flightsupplyId");
			this.supplyPolicyId = b.getString("flightsupplyPolicyId");
			md5Str = b.getString("md5Str");
			comid = b.getString("comid");
	
			// Examples of the return keys: flightDate1, flight_aptA1, ticketRetId1, md5Str1.
			returnFlightIcon = b.getString("flighticon1");
			returnFlightDate = b.getString("flightDate1");
			returnFlightName = b.getString("flightName1");
			returnFlightCode = b.getString("flightCode1");
			returnFlightPrice = String.valueOf(b.getInt("flightPrice1"));
			returnOaFullName = b.getString("flight_oaFullName1");
			returnDepartTime = b.getString("flight_fTime1");
			returnArriveTime = b.getString("flight_aTime1");
			returnAaFullName = b.getString("flight_aaFullName1");
			returnAptA = b.getInt("flight_aptA1");
			returnAotA = b.getInt("flight_aotA1");
			returnRoom = b.getString("flightRoom1");
			returnOaName = b.getString("flightoaName1");
			returnAaName = b.getString("flightaaName1");
			returnOa = b.getString("flightoa1");
			returnOt = b.getString("flightot1");
			returnAa = b.getString("flightaa1");
			returnAt = b.getString("flightat1");
			returnADate = b.getString("flightaDate1");
			returnCraft = b.getString("flightcraft1");
			returnCompany = b.getString("flightcompany1");
			returnAptC = b.getInt("flightaptC1");
			returnAotC = b.getInt("flightaotC1");
			returnStopCount = b.getInt("flightstop1");
			returnSysPrice = b.getInt("flightsysPrice1");
			returnSysPriceC = b.getInt("flightsysPriceC1");
			returnSysBPriceC = b.getInt("flightsysBPriceC1");
			returnRoomB = b.getString("flightsysroomB1");
			returnCliPrice = b.getString("flightcliPrice1");
			returnCliPriceC = b.getString("flightcliPriceC1");
			returnLastSeats = b.getInt("flightlast1");
			returnRule = b.getString("flightrule1");
			returnOffRate = b.getInt("flightoffRate1");
			returnOffPrice = b.getInt("flightoffPrice1");
			returnRetPrice = b.getInt("flightretPrice1");
			returnPrice = b.getInt("flightprice1");
			returnOffPriceC = b.getInt("flightoffPriceC1");
			returnRetPriceC = b.getInt("flightretPriceC1");
			returnPriceC = b.getInt("flightpriceC1");
			returnIndex = b.getInt("flightindex1");
			returnGuid = b.getString("flightguid1");
			returnTicketRetId = b.getInt("ticketRetId1");
			returnSupplyId = b.getString("flightsupplyId1");
			returnSupplyPolicyId = b.getString("flightsupplyPolicyId1");
			returnMd5Str = b.getString("md5Str1");
			returnComid = b.getString("comid1");
	
			// Both codes must be non-null; each logo goes to its own card's icon view.
			setAirlineIcon(flighticon, singleIconView);
			setAirlineIcon(returnFlightIcon, flightIconView);
	
			// The single-prefixed card doubles as the outbound card here, labelled 去程 instead of
			// 单程.
			singleTypeView.setText("去程:");
			singleFlightNameView.setText(flightName + flightCode);
			singleFlightDateView.setText("航班日期：" + flightDate);
			singleStartTimeView.setText(departTime);
			singleStartNameView.setText(oaFullName);
			singleLandingTimeView.setText(arriveTime);
			singleLandingNameView.setText(aaFullName);
			singlePriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(price)));
			singleOilPriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(aptA)) + "/" + "￥"
					+ com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(aotA)));

			// The return card shows returnPrice and the returnAptA/returnAotA fee pair, formatted
			// the same way as the outbound card.
			flightTypeView.setText("返程:");
			flightNameView.setText(returnFlightName + returnFlightCode);
			flightDateView.setText("航班日期：" + returnFlightDate);
			startFlightTimeView.setText(returnDepartTime);
			startFlightNameView.setText(returnOaFullName);
			landingFlightTimeView.setText(returnArriveTime);
			landingFlightNameView.setText(returnAaFullName);
			flightPriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(returnPrice)));
			flightOilPriceView.setText("￥" + com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(returnAptA)) + "/" + "￥"
					+ com.mivaro.mobile.businessTravel.utils.AppUtils.formatPrice(String.valueOf(returnAotA)));
	
			// Top and bottom strip backgrounds stack the two cards. returnLayout is not made
			// visible here, so it keeps its visibility from the layout file.
			singleLayout.setBackgroundResource(R.drawable.strip_topbg);
			returnLayout.setBackgroundResource(R.drawable.strip_bottombg_normal);
		}
	
		// Every handler is built with this instance, so it can read the fields filled above; these
		// run for any flag value.
		singleBackChangeButton.setOnClickListener(new ShowGoFlightRuleListener(this));
		backChangeButton.setOnClickListener(new ShowReturnFlightRuleListener(this));
		submitButton.setOnClickListener(new OrderFillSubmitListener(this));
		customerManageButton.setOnClickListener(new PassengerListOpener(this));
	
		// Three fixed delivery options at indices 0, 1 and 2, in this order.
		String[] spinnerItems = { "我不需要报销凭证", "机场自取-免费", "星河免费配送" };
		sendTypeList = new ArrayList();
		for (int i = 0; i < spinnerItems.length; i++) {
			sendTypeList.add(spinnerItems[i]);
		}
		// A raw ArrayAdapter on sendTypeList, using the app's own item layout and the platform's
		// standard dropdown layout.
		ArrayAdapter<String> adapter = new ArrayAdapter(activity,R.layout.activity_flight_spinner, sendTypeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sendTypeSpinner.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Android spinners usually report their initial selection once laid out, so this listener
		// can run before the user picks anything.
		sendTypeSpinner.setOnItemSelectedListener(new InvoiceTypeSelectListener(this));
	}
	
	/**
	 * Maps a two-character code to a logo drawable through string comparison. The code must be
	 * non-null. A code with no matching branch leaves the view's background as it was, so no logo
	 * appears unless the layout sets one.
	 */
	private void setAirlineIcon(String flighticon,TextView singleIconView) {
		if (flighticon.equals("CA")) {
			singleIconView.setBackgroundResource(R.drawable.ca);
		} else if (flighticon.equals("HO")) {
			singleIconView.setBackgroundResource(R.drawable.ho);
		} else if (flighticon.equals("3U")) {
			singleIconView.setBackgroundResource(R.drawable.uu);
		} else if (flighticon.equals("8L")) {
			singleIconView.setBackgroundResource(R.drawable.ll);
		} else if (flighticon.equals("BK")) {
			singleIconView.setBackgroundResource(R.drawable.bk);
		} else if (flighticon.equals("CZ")) {
			singleIconView.setBackgroundResource(R.drawable.cz);
		} else if (flighticon.equals("EU")) {
			singleIconView.setBackgroundResource(R.drawable.eu);
		} else if (flighticon.equals("FM")) {
			singleIconView.setBackgroundResource(R.drawable.fm);
		} else if (flighticon.equals("HO")) {
			singleIconView.setBackgroundResource(R.drawable.ho);
		} else if (flighticon.equals("JD")) {
			singleIconView.setBackgroundResource(R.drawable.jd);
		} else if (flighticon.equals("JR")) {
			singleIconView.setBackgroundResource(R.drawable.jr);
		} else if (flighticon.equals("KN")) {
			singleIconView.setBackgroundResource(R.drawable.kn);
		} else if (flighticon.equals("KY")) {
			singleIconView.setBackgroundResource(R.drawable.ky);
		} else if (flighticon.equals("MF")) {
			singleIconView.setBackgroundResource(R.drawable.mf);
		} else if (flighticon.equals("MU")) {
			singleIconView.setBackgroundResource(R.drawable.mu);
		} else if (flighticon.equals("NS")) {
			singleIconView.setBackgroundResource(R.drawable.ns);
		} else if (flighticon.equals("OQ")) {
			singleIconView.setBackgroundResource(R.drawable.oq);
		} else if (flighticon.equals("SC")) {
			singleIconView.setBackgroundResource(R.drawable.sc);
		} else if (flighticon.equals("TV")) {
			singleIconView.setBackgroundResource(R.drawable.tv);
		} else if (flighticon.equals("VD")) {
			singleIconView.setBackgroundResource(R.drawable.vd);
		} else if (flighticon.equals("ZH")) {
			singleIconView.setBackgroundResource(R.drawable.zh);
		} else if (flighticon.equals("G5")) {
			singleIconView.setBackgroundResource(R.drawable.gg);
		} else if (flighticon.equals("CN")) {
			singleIconView.setBackgroundResource(R.drawable.cn);
		} else if (flighticon.equals("PN")) {
			singleIconView.setBackgroundResource(R.drawable.pn);
		} else if (flighticon.equals("HU")) {
			singleIconView.setBackgroundResource(R.drawable.hu);
		}
	};
	
	/**
	 * Rebuilds requestParams from scratch: user identity, passengers, delivery address chosen by
	 * position, then the flight fields for the current flag. It must run after initViews, because
	 * the flight fields and flag are set there. Numeric fields go in as Integer and text fields as
	 * String, and keys with no data get an empty string.
	 */
	public void buildRequestParams(int position){
		requestParams = new HashMap();
		// The identity values come from the application singleton, not from this object.
		requestParams.put("userId", SuningBusinessTravelApplication.getInstance().userId);
		requestParams.put("memberCardNum", SuningBusinessTravelApplication.getInstance().memberCardNo);
		requestParams.put("internalNum", SuningBusinessTravelApplication.getInstance().internalNum);
		com.mivaro.mobile.businessTravel.config.AppConfig appConfig=com.mivaro.mobile.businessTravel.config.AppConfig.getInstance();
		// The session store must hold a UserBean under "userBean"; its accountNo field is read
		// directly.
		UserBean userBean = (UserBean)appConfig.getSessionStore().find("userBean");
		requestParams.put("accountNo", userBean.accountNo);
		requestParams.put("customerCount", activity.passengerCount);
		// passengerList must hold at least passengerCount entries, each a HashMap.
		for (int i = 0; i < activity.passengerCount; i++) {
			// Each passenger's map uses keys ending in that passenger's index, so the entry at
			// index 2 holds "travellerId2". A missing id is sent as the text "null" because of
			// String.valueOf.
			requestParams.put("travellerId" + i, String.valueOf(((HashMap)activity.passengerList.get(i)).get("travellerId"+i)));
			requestParams.put("travellerType" + i, ((HashMap)activity.passengerList.get(i)).get("travellerType"+i));
		}
		
		// positions 1, 2 and 3 set addressType and position to the same digit. Any other value,
		// such as 0, adds neither key.
		if(position == 1){
			requestParams.put("addressType", "1");
			requestParams.put("position", "1");
		}
		
		if(position == 2){
			requestParams.put("addressType", "2");
			requestParams.put("position", "2");
		}
		
		// Only position 3 sends a full postal address: the name and mobile-number text come from
		// contactHelper views, and the region and street come from the application singleton.
		if(position == 3) {
			requestParams.put("addressType", "3");
			requestParams.put("position", "3");
			requestParams.put("addressName",contactHelper.customerNameEdit.getText().toString());
			requestParams.put("proCode", SuningBusinessTravelApplication.getInstance().province);
			requestParams.put("cityId",SuningBusinessTravelApplication.getInstance().city);
			requestParams.put("districtId", SuningBusinessTravelApplication.getInstance().district);
			requestParams.put("Town", SuningBusinessTravelApplication.getInstance().town);
			requestParams.put("address",SuningBusinessTravelApplication.getInstance().address);
			// zipCode is the fixed string below rather than user input, and addressPhone is always
			// sent empty.
			requestParams.put("zipCode", "210000");
			requestParams.put("addressMoblie", contactHelper.postalCodeView.getText().toString());
			requestParams.put("addressPhone", "");
		}
		
		// Added for every position and flag value.
		requestParams.put("contactEmail", "");
	
		// One-way: every flight key ends in 1, taken from the outbound fields.
		if (flag != null && flag.equals("1")) {
			requestParams.put("oneOrRoundWay", "OW");
			requestParams.put("airCompanyShortName1","");
			requestParams.put("airCompanyName1","");
			requestParams.put("picName1",flighticon);
			requestParams.put("oa1",oa);
			requestParams.put("ot1",ot);
			requestParams.put("aa1",aaCode);
			requestParams.put("at1",atCode);
			requestParams.put("fDate1",flightDate);
			requestParams.put("fTime1",departTime);
			requestParams.put("aDate1",aDate);
			requestParams.put("aTime1",arriveTime);
			requestParams.put("fNo1",flightCode);
			requestParams.put("craft1",craft);
			requestParams.put("company1", company);
			requestParams.put("aptA1",aptA);
			requestParams.put("aptC1",aptC);
			requestParams.put("aotA1",aotA);
			requestParams.put("aotC1",aotC);
			requestParams.put("stop1",stopCount);
			requestParams.put("promOffParm1","");
			requestParams.put("promRetParm1","");
			requestParams.put("minPrice1","");
			requestParams.put("minPriceC1","");
			requestParams.put("oaName1",oaName);
			requestParams.put("aaName1",aaName);
			requestParams.put("oaFullName1",oaFullName);
			requestParams.put("aaFullName1",aaFullName);
			requestParams.put("companyName1",flightName);
			requestParams.put("comid1",comid);
			requestParams.put("brandid1","");
			requestParams.put("gdsgroupid1","");
			requestParams.put("flightPosition1","");
			requestParams.put("fareOffId1","");
			// The value type depends on the id: 57 goes in as the Integer 57, while 0 goes in as
			// the String "0".
			if(ticketRetId != 0){
				requestParams.put("ticketRetId1",ticketRetId);
			}else{
				requestParams.put("ticketRetId1","0");
			}
			requestParams.put("indexf1","");
			requestParams.put("room1",room);
			requestParams.put("sysPrice1",sysPrice);
			requestParams.put("sysPriceC1",sysPriceC);
			requestParams.put("roomB1",roomB);
			// sysBPrice gets the text form of the flightPrice extra, not the displayed price.
			requestParams.put("sysBPrice1",flightPrice);
			requestParams.put("sysBPriceC1",sysBPriceC);
			requestParams.put("cliPrice1",cliPrice);
			requestParams.put("cliPriceC1",cliPriceC);
			requestParams.put("last1",lastSeats);
			requestParams.put("rule1",rule);
			requestParams.put("offRate1",offRate);
			requestParams.put("offPrice1",offPrice);
			requestParams.put("retPrice1",retPrice);
			requestParams.put("price1",price);
			requestParams.put("offPriceC1",offPriceC);
			requestParams.put("retPriceC1",retPriceC);
			requestParams.put("priceC1",priceC);
			requestParams.put("index1",index);
			requestParams.put("guid1",guid);
			requestParams.put("size1","");
			requestParams.put("baseOffParm1","");
			requestParams.put("baseRetParm1","");
			requestParams.put("supplyId1",supplyId);
			requestParams.put("supplyPolicyId1",supplyPolicyId);
			requestParams.put("md5Str1",md5Str);
		} else if (flag != null && flag.equals("0")) {
			requestParams.put("oneOrRoundWay", "RT");
			requestParams.put("airCompanyShortName2","");
			requestParams.put("airCompanyName2","");
			requestParams.put("picName2",flighticon);
			requestParams.put("oa2",oa);
			requestParams.put("ot2",ot);
			requestParams.put("aa2",aaCode);
			requestParams.put("at2",atCode);
			requestParams.put("fDate2",flightDate);
			requestParams.put("fTime2",departTime);
			requestParams.put("aDate2",aDate);
			requestParams.put("aTime2",arriveTime);
			requestParams.put("fNo2",flightCode);
			requestParams.put("craft2",craft);
			requestParams.put("company2",company);
			requestParams.put("aptA2",aptA);
			requestParams.put("aptC2",aptC);
			requestParams.put("aotA2",aotA);
			requestParams.put("aotC2",aotC);
			requestParams.put("stop2",stopCount);
			requestParams.put("promOffParm2","");
			requestParams.put("promRetParm2","");
			requestParams.put("minPrice2","");
			requestParams.put("minPriceC2","");
			requestParams.put("oaName2",oaName);
			requestParams.put("aaName2",aaName);
			requestParams.put("oaFullName2",oaFullName);
			requestParams.put("aaFullName2",aaFullName);
			requestParams.put("companyName2",flightName);
			requestParams.put("comid2",comid);
			requestParams.put("brandid2","");
			requestParams.put("gdsgroupid2","");
			requestParams.put("flightPosition2","");
			requestParams.put("fareOffId2","");
			if(ticketRetId != 0){
				requestParams.put("ticketRetId2",ticketRetId);
			}else{
				requestParams.put("ticketRetId2","0");
			}
			requestParams.put("indexf2","");
			requestParams.put("room2",room);
			requestParams.put("sysPrice2",sysPrice);
			requestParams.put("sysPriceC2",sysPriceC);
			requestParams.put("roomB2",roomB);
			requestParams.put("sysBPrice2",flightPrice);
			requestParams.put("sysBPriceC2",sysBPriceC);
			requestParams.put("cliPrice2",cliPrice);
			requestParams.put("cliPriceC2",cliPriceC);
			requestParams.put("last2",lastSeats);
			requestParams.put("rule2",rule);
			requestParams.put("offRate2",offRate);
			requestParams.put("offPrice2",offPrice);
			requestParams.put("retPrice2",retPrice);
			requestParams.put("price2",price);
			requestParams.put("offPriceC2",offPriceC);
			requestParams.put("retPriceC2",retPriceC);
			requestParams.put("priceC2",priceC);
			requestParams.put("index2",index);
			requestParams.put("guid2",guid);
			requestParams.put("size2","");
			requestParams.put("baseOffParm2","");
			requestParams.put("baseRetParm2","");
			requestParams.put("supplyId2",supplyId);
			requestParams.put("supplyPolicyId2",supplyPolicyId);
			requestParams.put("md5Str2",md5Str);
			
			// Suffix 3 is filled only from the return-prefixed fields read from the keys ending in
			// 1.
			requestParams.put("airCompanyShortName3","");
			requestParams.put("airCompanyName3","");
			requestParams.put("picName3",returnFlightIcon);
			requestParams.put("oa3",returnOa);
			requestParams.put("ot3",returnOt);
			requestParams.put("aa3",returnAa);
			requestParams.put("at3",returnAt);
			requestParams.put("fDate3",returnFlightDate);
			requestParams.put("fTime3",returnDepartTime);
			requestParams.put("aDate3",returnADate);
			requestParams.put("aTime3",returnArriveTime);
			requestParams.put("fNo3",returnFlightCode);
			requestParams.put("craft3",returnCraft);
			requestParams.put("company3",returnCompany);
			requestParams.put("aptA3",returnAptA);
			requestParams.put("aptC3",returnAptC);
			requestParams.put("aotA3",returnAotA);
			requestParams.put("aotC3",returnAotC);
			requestParams.put("stop3",returnStopCount);
			requestParams.put("promOffParm3","");
			requestParams.put("promRetParm3","");
			requestParams.put("minPrice3","");
			requestParams.put("minPriceC3","");
			requestParams.put("oaName3",returnOaName);
			requestParams.put("aaName3",returnAaName);
			requestParams.put("oaFullName3",returnOaFullName);
			requestParams.put("aaFullName3",returnAaFullName);
			requestParams.put("companyName3",returnFlightName);
			requestParams.put("comid3",returnComid);
			requestParams.put("brandid3","");
			requestParams.put("gdsgroupid3","");
			requestParams.put("flightPosition3","");
			requestParams.put("fareOffId3","");
			// Same type rule as for the outbound leg: a nonzero id is an Integer, and zero becomes
			// the String "0".
			if(returnTicketRetId != 0){
				requestParams.put("ticketRetId3",returnTicketRetId);
			}else{
				requestParams.put("ticketRetId3","0");
			}
			requestParams.put("indexf3","");
			requestParams.put("room3",returnRoom);
			requestParams.put("sysPrice3",returnSysPrice);
			requestParams.put("sysPriceC3",returnSysPriceC);
			requestParams.put("roomB3",returnRoomB);
			// returnFlightPrice is already text, from the int extra "flightPrice1".
			requestParams.put("sysBPrice3",returnFlightPrice);
			requestParams.put("sysBPriceC3",returnSysBPriceC);
			requestParams.put("cliPrice3",returnCliPrice);
			requestParams.put("cliPriceC3",returnCliPriceC);
			requestParams.put("last3",returnLastSeats);
			requestParams.put("rule3",returnRule);
			requestParams.put("offRate3",returnOffRate);
			requestParams.put("offPrice3",returnOffPrice);
			requestParams.put("retPrice3",returnRetPrice);
			requestParams.put("price3",returnPrice);
			requestParams.put("offPriceC3",returnOffPriceC);
			requestParams.put("retPriceC3",returnRetPriceC);
			requestParams.put("priceC3",returnPriceC);
			requestParams.put("index3",returnIndex);
			requestParams.put("guid3",returnGuid);
			requestParams.put("size3","");
			requestParams.put("baseOffParm3","");
			requestParams.put("baseRetParm3","");
			requestParams.put("supplyId3",returnSupplyId);
			requestParams.put("supplyPolicyId3",returnSupplyPolicyId);
			requestParams.put("md5Str3",returnMd5Str);
		}
	}
	
	/**
	 * Keeps the reference given and builds nothing; initInsuranceSpinner must be called afterwards
	 * to show the list.
	 */
	public void setInsurances(List insurances){
		insuranceList = insurances;
	}
	
	/**
	 * Needs insuranceList to have been set through setInsurances and insuranceRadioButton1/2 to
	 * have been found by initViews. Each call replaces the adapter and listeners.
	 */
	public void initInsuranceSpinner() {
		insuranceNames = new ArrayList();
	
		// Each element must be a Map whose "insuranceName" value is a ResponseValue. Names are
		// padded with two spaces on each side for display.
		for (int i = 0; i < insuranceList.size(); i++) {
			insuranceNames.add("  "+((ResponseValue)((Map)insuranceList.get(i)).get("insuranceName")).getString()+"  ");
		}
		// The opt-out goes last, so its index equals insuranceList.size(). With two insurances,
		// indices 0 and 1 are products and 2 means none.
		insuranceNames.add("  不需要保险  ");
		ArrayAdapter<String> adapter = new ArrayAdapter(activity,R.layout.activity_flight_spinner, insuranceNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insuranceSpinner.setAdapter(adapter);
		// The selection listener is built with this instance and can read insuranceList by the
		// same index.
		insuranceSpinner.setOnItemSelectedListener(new InsuranceSelectListener(this));
		// Each radio button gets its own handler; both are built with this instance.
		insuranceRadioButton1.setOnClickListener(new PriceListener(this));
		insuranceRadioButton2.setOnClickListener(new DoublePriceListener(this));
	}

}
