/*
 * Drives the flight order-fill screen. The constructor wires up the view helper, the contact
 * helper, the order-submit model and four confirm dialogs. onCreate lays out the views, builds
 * request parameters with index 1 and, when the application's ticket switch is "on", starts an
 * insurance request. Results from other screens come back through onActivityResult: address
 * results update the delivery contact fields, and a passenger result with result code 20 rebuilds
 * the passenger list, relabels the insurance choices and recomputes the price. computeTotal writes
 * totalPrice and then posts message 12 to the shared handler, and goToPay hands ordersId and an
 * amount to the payment screen.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.flight.callback.AddressQueryCallback;
import com.mivaro.mobile.businessTravel.flight.callback.InsuranceCallback;
import com.mivaro.mobile.businessTravel.flight.callback.OrderSubmitCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单填写Activity 1. 主要功能 1-1. 填写订单信息 2. 主要流程 2-1. 选择乘机人 2-2. 选择联系人 2-3. 选择配送方式 3. 页面构成
 * 3-1. 标题栏（订单填写）
 * 
 */
public class OrderFillActivity extends SuningBusinessTravelActivity {

	/** 修改地址标志 **/
	public boolean addressChanged = false;

	/**
	 * Replaced by a new InsuranceCallback on every requestInsurance call.
	 */
	private InsuranceCallback insuranceRequest;

	/** 乘机人信息 **/
	public ArrayList passengerList;
	/** 乘机人数 **/
	public int passengerCount;

	/** 乘机人座位 **/
	public ArrayList positionList;
	/** 打开乘机人控件标志 **/
	public String checkFlag = "no";
	/** 乘机人列表适配器 **/
	public TravellerListAdapter passengerAdapter;
	/** 订单ID **/
	public int ordersId;

	/** 主责收件人名称 **/
	public String contactName;
	/** 主责收件人手机号码 **/
	public String contactPhone;
	/** 主责收件人详细地址 **/
	public String address;
	/** 主责地址ID **/
	public String addressId;
	/**
	 * Filled only from address results; of these four, only cityCode is also written to the
	 * history preferences.
	 */
	public String cityCode;
	public String province;
	public String district;
	public String town;
	
	/** 主责地址编号 **/
	public String addressNo;
	/**
	 * Defaults to "0", and a request-30 result resets it to "0" when its bundle has no "from" key.
	 */
	public String from = "0";
	public String userId;

	/** 显示用Handler **/
	public Handler handler = new OrderFillHandler(this);

	/** UI元素 **/
	FlightOrderFillViews orderViews;
	/**
	 * Field initialisers run before the constructor body, so addressViews and handler already
	 * exist when the constructor passes them on.
	 */
	public OrderFillContactHelper addressViews = new OrderFillContactHelper(this);
	/** 提交订单的Model **/
	public OrderSubmitCallback orderModel;

	/**
	 * Taken from the application instance, because the Activity's own context is not yet attached
	 * while its constructor runs.
	 */
	private SharedPreferences historyPrefs;

	/** 对话框 **/
	DialogBuilder noInsuranceDialog;
	DialogBuilder changedPriceNoInsuranceDialog;
	DialogBuilder changedPriceDialog;
	DialogBuilder existingOrderDialog;
	
	/**
	 * The constructor runs before onCreate, so the view helper, the order model and all four
	 * dialogs already exist when onCreate calls orderViews.initViews(). The AddressQueryCallback is
	 * not stored, so any effect comes from its own constructor.
	 */
	public OrderFillActivity() {
		/** 获取报价的Model **/
		new AddressQueryCallback(this.handler, addressViews, this);
		historyPrefs = SuningBusinessTravelApplication.getInstance().getSharedPreferences("history_address_record", Context.MODE_PRIVATE);
		this.orderViews = new FlightOrderFillViews(this, addressViews);
		this.orderModel = new OrderSubmitCallback(this, handler);
		NoInsurancePayClickListener noInsurancePayListener = new NoInsurancePayClickListener(
				this);
		ChangedPricePayClickListener changedPricePayListener = new ChangedPricePayClickListener(
				this);
		CancelOrderClickListener cancelOrderListener = new CancelOrderClickListener(
				this);
		OrderListNavigateClickListener orderListNavigateListener = new OrderListNavigateClickListener(
				this);
		EmptyClickListener emptyListener = new EmptyClickListener(this);

		// The no-insurance dialog and both changed-price dialogs share the same cancel listener,
		// while the existing-order dialog pairs list navigation with a listener built as
		// EmptyClickListener.
		noInsuranceDialog = DialogHelper.createConfirmDialog(this,
				noInsurancePayListener, cancelOrderListener, null);
		changedPriceNoInsuranceDialog = DialogHelper.createConfirmDialog(this,
				changedPricePayListener, cancelOrderListener, null);
		changedPriceDialog = DialogHelper.createConfirmDialog(this,
				changedPricePayListener, cancelOrderListener, null);
		existingOrderDialog = DialogHelper.createConfirmDialog(this,
				orderListNavigateListener, emptyListener, null);
	}
	
	/**
	 * Builds a fresh InsuranceCallback on each call, using the shared handler and orderViews;
	 * onCreate calls it only when the ticket switch is "on".
	 */
	private void requestInsurance() {
		insuranceRequest = new InsuranceCallback(this,
				handler, orderViews);
		insuranceRequest.requestInsurance();
	}

	// ======================================================================
	// private method
	// ======================================================================

	/**
	 * 打开我的机票页面
	 */
	final void openFlightTrack() {
		Intent intent = new Intent();
		intent.setClass(this, FlightTrackActivity.class);
		// With CLEAR_TOP, any activities above an existing FlightTrackActivity in the task are
		// finished instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// ======================================================================
	// public method
	// ======================================================================
	/**
	 * 订单提交成功后，此方法跳转至付款页面
	 */
	public void goToPay(double totleAmount) {
		Intent intent = new Intent();
		intent.setClass(this, FlightSelectPayModeActivity.class);
		// ordersId is 0 unless setOrdersId ran first.
		intent.putExtra("ordersId", ordersId);
		intent.putExtra("totleAmount", totleAmount);
		startActivity(intent);
		// Finishing removes the order form, so Back from the payment screen does not return to it.
		finish();
	}

	/**
	 * Hold the strings exactly as passed to setChangedPrice.
	 */
	String changedTotalAmount;
	String couponAmount;

	public void setChangedPrice(String totalAmount, String couponAmount) {
		changedTotalAmount = totalAmount;
		this.couponAmount = couponAmount;
	}

	/**
	 * 乘机人数量改变后，调用此方法计算订单总价
	 * 
	 * @param totalAmount
	 *            里程险总价
	 * 
	 */
	public void computeTotal(int totalAmount) {
		// Each passenger map keys its type with the list index as suffix, so the third passenger
		// is read under "travellerType2"; each map must hold that key.
		int childCounter = 0;
		for (int i = 0; i < passengerCount; i++) {
			String identify = ((HashMap) passengerList.get(i)).get(
					"travellerType" + i).toString();
			if (identify != null && "2".equals(identify)) {
				childCounter += 1;
			}
		}
		// Everyone not typed "2" counts as an adult: 3 passengers with one "2" give 1 child and 2
		// adults.
		int adultCounter = passengerCount - childCounter;
		// Each fare group is fare plus fuel plus tax minus discount, times a passenger count, plus
		// the insurance total. For flag "1": a first group of 500 with 1 counted passenger, a
		// second group of 800 with 2, and insurance of 40 give 500 + 1600 + 40 = 2140. Any other
		// flag leaves totalPrice as it was.
		if (orderViews.flag.equals("1")) {
			totalPrice = ((orderViews.priceC + orderViews.aotC + orderViews.aptC - orderViews.offPriceC)
					* childCounter
					+ (orderViews.price + orderViews.aotA
							+ orderViews.aptA - orderViews.offPrice)
					* adultCounter) + totalAmount;
		} else if (orderViews.flag.equals("0")) {
			// The round-trip case adds a return-leg group for children and one for adults. One
			// child at 300 each way and two adults at 500 each way, with insurance of 40, give 300
			// + 300 + 1000 + 1000 + 40 = 2640.
			totalPrice = ((orderViews.priceC
					+ orderViews.aotC
					+ orderViews.aptC
					- orderViews.offPriceC) * childCounter
					+ (orderViews.returnPriceC
					+ orderViews.returnAotC
					+ orderViews.returnAptC
					- orderViews.returnOffPriceC) * childCounter
					+ (orderViews.price
					+ orderViews.aotA
					+ orderViews.aptA
					- orderViews.offPrice) * adultCounter + (orderViews.returnPrice
					+ orderViews.returnAotA + orderViews.returnAptA - orderViews.returnOffPrice)
					* adultCounter)
					+ totalAmount;
		}
		// Message 12 is sent whatever the flag, even when totalPrice was left unchanged.
		this.handler.sendEmptyMessage(12);
	}

	public void setOrdersId(int ordersId) {
		this.ordersId = ordersId;
	}
	
	/**
	 * unitPrice starts at 0 and keeps its last value when the insurance price is null or empty.
	 */
	double unitPrice;
	int totalPrice, totalAmount;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The switch is on resultCode: RESULT_OK then branches on requestCode, while result code
		// 20 marks a passenger result whatever the request code.
		switch (resultCode) {
		case RESULT_OK:
			// Both address branches read this bundle, so a RESULT_OK must carry an Intent with
			// extras.
			Bundle bundle = data.getExtras();
			// 配送地址返回
			if (30 == requestCode) {
				contactName = bundle.getString("name");
				addressViews.sendCustomerView.setText(contactName);
				contactPhone = bundle.getString("phonenumber");
				addressViews.postalCodeView.setText(contactPhone);
				address = bundle.getString("address");
				from = bundle.containsKey("from") ? bundle.getString("from")
						: "0";
				addressViews.sendAddressView.setText(address);
				addressId = bundle.getString("addressId");
				cityCode = bundle.getString("cityCode");
				province = bundle.getString("province");
				district = bundle.getString("district");
				town = bundle.getString("town");
				// addressNo always mirrors addressId.
				addressNo = addressId;
				// 缓存地址
				SharedPreferences.Editor editor = historyPrefs.edit();
				editor.putString("name", contactName);
				editor.putString("phonenumber", contactPhone);
				editor.putString("address", address);
				editor.putString("userId", SuningBusinessTravelApplication.getInstance().userId);
				editor.putString("addressId", addressId);
				editor.putString("cityCode", cityCode);
				editor.commit();
			}

			if (1 == requestCode) {
				Bundle deliveryChooseBundle = data.getExtras();
				deliveryChooseBundle.getString("provinceCode");
				deliveryChooseBundle.getString("cityCode");
				deliveryChooseBundle.getString("districtCode");
				deliveryChooseBundle.getString("streetCode");
			}

			// 地址管理返回
			if (60 == requestCode) {
				// 获取返回信息
				contactName = data.getStringExtra("name");
				addressViews.sendCustomerView.setText(contactName);
				contactPhone = data.getStringExtra("phonenumber");
				addressViews.postalCodeView.setText(contactPhone);
				address = data.getStringExtra("address");
				addressViews.sendAddressView.setText(address);
				// This branch reads the id from the "addressNo" extra, whereas request 30 reads
				// "addressId".
				addressId = data.getStringExtra("addressNo");
				cityCode = data.getStringExtra("cityCode");
				province = bundle.getString("province");
				district = bundle.getString("district");
				town = bundle.getString("town");
				addressNo = addressId;
				// Clears the changed-address flag and restores the button label after an address
				// comes back from management.
				addressChanged = false;
				addressViews.changeAddressButton.setText("更改配送地址");
			}
			break;

		// 乘机人返回
		case 20:

			bundle = data.getExtras();
			// Replaces the whole passenger list; its maps use the index-suffixed keys read by
			// computeTotal.
			passengerList = (ArrayList) bundle.get("passengerList");
			checkFlag = bundle.getString("checkFlag");
			positionList = bundle.getStringArrayList("positionList");
			passengerAdapter = new TravellerListAdapter(this, passengerList);
			// 重新加载ListView
			orderViews.customerInfoList.setAdapter(passengerAdapter);
			// Sizes the list to its children, so it must run after setAdapter.
			AppUtils.setListViewHeightByChildren(orderViews.customerInfoList);
			// 记录乘机人数量
			passengerCount = passengerList.size();

			/** 打开里程险开关的客户端 **/
			if ("on".equals(SuningBusinessTravelApplication.getInstance().ticketSwitch)) {
				// With the switch on, the radio group replaces the plain count view.
				orderViews.insuranceCountView.setVisibility(View.GONE);
				orderViews.insuranceRadioGroup.setVisibility(View.VISIBLE);

				// ticketMultiplier is 1 for flag "1" and 2 for "0". The single count is
				// passengers × multiplier and the double count is twice that, so 3 passengers on
				// "0" show 6 and 12.
				if (orderViews.flag.equals("1")) {
					ticketMultiplier = 1;
					orderViews.insuranceRadioButton1.setText("  " + passengerCount + "  ");
					orderViews.insuranceRadioButton2.setText("  " + passengerCount * 2
							+ "(双险)  ");
				} else if (orderViews.flag.equals("0")) {
					ticketMultiplier = 2;
					orderViews.insuranceRadioButton1.setText("  " + passengerCount * 2
							+ "  ");
					orderViews.insuranceRadioButton2.setText("  " + passengerCount * 4
							+ "(双险)  ");
				}
				// A non-numeric price makes Double.valueOf throw NumberFormatException.
				if (orderViews.insurancePrice != null && !"".equals(orderViews.insurancePrice)) {
					unitPrice = Double.valueOf(orderViews.insurancePrice);
				}
				// The cast truncates toward zero: 20 × 3 × 2 gives 120, while 12.5 × 1 × 1 gives
				// 12. The double choice counts twice; no insurance chosen counts none.
				totalAmount = (int) (unitPrice * passengerCount
						* ticketMultiplier * (orderViews.insuranceRadioButton2.isChecked() ? 2 : 1));
				// Insurance is added to the total only when isSelectInsurance is "1".
				computeTotal("1".equals(orderViews.isSelectInsurance) ? totalAmount : 0);
			} else {
				// With the switch off, no insurance is added.
				computeTotal(0);
			}
			// Rebuilds the request with the current selected index, whereas onCreate always passes
			// 1.
			orderViews.buildRequestParams(orderViews.selectedIndex);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Set only in the passenger-result branch with the switch on; a flag other than "1" or "0"
	 * leaves it unchanged.
	 */
	public int ticketMultiplier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_fill);
		setTitleText("订单填写");

		AppUtils.setRepeatBackground(this,
				findViewById(R.id.order_fill_linearlayout));

		orderViews.initViews();
		addressViews.initContactViews();

		orderViews.buildRequestParams(1);
		if ("on".equals(SuningBusinessTravelApplication.getInstance().ticketSwitch)) {
			requestInsurance();
		}
		// userId is read after the insurance request has started.
		userId=SuningBusinessTravelApplication.getInstance().userId;
	}
}
