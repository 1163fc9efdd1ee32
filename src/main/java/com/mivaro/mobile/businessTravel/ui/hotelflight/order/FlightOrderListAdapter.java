/*
 * Feeds the flight order list. createRequest builds each page request from the member id and date
 * range stored by setQueryParams, getPageInfo reports paging progress, and createItemView binds
 * each returned order row. PayClickListener and CancelClickListener reach back into this adapter's
 * activity, memberId and cancelDialog fields, so setQueryParams must run before any row's cancel
 * can be confirmed with a real member id.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.BaseRequest;
import com.mivaro.mobile.businessTravel.network.payment.OrderListRequest;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;

public class FlightOrderListAdapter extends RequestListAdapter {
	final Context context; 
	final FlightOrderListActivity activity;
	String memberId;
	private String startDate;
	private String endDate;
	DialogBuilder cancelDialog;
	/**
	 * Two slots: [0] counts pages requested so far, and [1] holds the page count. That count
	 * starts at Integer.MAX_VALUE and is overwritten by resolvePageValue.
	 */
	private final int[] pageState;
	private DataCallback dataCallback;
	
	public FlightOrderListAdapter(ListView listView, FlightOrderListActivity activity) {
		super(listView);
		this.activity = activity;
		context = activity;
		pageState = new int[] {0, Integer.MAX_VALUE};
	}
	@Override
	public View createItemView(final int position, View itemView, ViewGroup parent, StringBuffer linkSrc) {
		
		// 获取item项的查询属性信息
		int orderId = Integer.valueOf(getIdInContentList(position, "orders_id"));
		String orderDate = getDisplayInContentList(position, "createtime");
		Double totalAmount = 0D;

		// With paySwitch "on" the amount is read from the row's string field, otherwise from its
		// extra field. Both are parsed as Double and replace the 0 default.
		if("on".equals(SuningBusinessTravelApplication.getInstance().paySwitch)){
			totalAmount = Double.valueOf(getStringInContentList(position, "totalamount"));
		}else{
			totalAmount = Double.valueOf(getExtraInContentList(position, "totalamount"));
		}
		int ticketNum = Integer.valueOf(getIdInContentList(position, "travnum"));
		String startAirport = getDisplayInContentList(position, "startairportname").toString();
		String arriveAirport = getDisplayInContentList(position, "arriveairportname").toString();
		String cabinDesc = getDisplayInContentList(position, "airline_type").toString();
		String orderState = getDisplayInContentList(position, "status").toString();
		
		FlightOrderViewHolder holder = null;
		// 界面初始化
		if (itemView == null) {
			// A new row inflates the layout once and caches its views in a holder kept as the view
			// tag. Recycled rows reuse that holder instead of calling findViewById again.
			itemView = LayoutInflater.from(this.context).inflate(R.layout.flight_order_list_item, null);
			holder = new FlightOrderViewHolder();
			holder.orderNoText = (TextView) itemView.findViewById(R.id.flight_orderNo);
			holder.voyageText = (TextView) itemView.findViewById(R.id.flight_voyage);
			holder.ticketNumText = (TextView) itemView.findViewById(R.id.flight_ticket_num);
			holder.paymentSumText = (TextView) itemView.findViewById(R.id.flight_payment_sum);
			holder.orderDateText = (TextView) itemView.findViewById(R.id.flight_order_date);
			holder.orderStateText = (TextView) itemView.findViewById(R.id.flight_order_state);
			holder.payButton = (Button) itemView.findViewById(R.id.flight_order_pay);
			holder.cancelButton = (Button) itemView.findViewById(R.id.flight_order_cancel);
			itemView.setTag(holder);
		} else {
			holder = (FlightOrderViewHolder) itemView.getTag();
		}
		
		// 界面控件赋值
		holder.orderNoText.setText(context.getResources().getString(R.string.flight_order_list_order_id_str) + orderId);
		holder.orderDateText.setText(context.getResources().getString(R.string.flight_order_list_order_book_time_str) + orderDate);
		// Any commas in the formatted price are removed, so a grouped amount shows as plain
		// digits.
		holder.paymentSumText.setText(context.getResources().getString(R.string.flight_order_list_order_total_amount_str) 
									  + AppUtils.formatPrice(String.valueOf(totalAmount)).replace(",", ""));
		holder.ticketNumText.setText(context.getResources().getString(R.string.flight_order_list_ticket_num_str) + ticketNum);
		holder.voyageText.setText(context.getResources().getString(R.string.flight_order_list_flight_line_str)
				 + startAirport + "--" + arriveAirport + "/" + cabinDesc);
		holder.orderStateText.setText(context.getResources().getString(R.string.flight_order_list_flight_status_str) + orderState);
		
		// 开关未开启时隐藏支付和取消按钮
		if(!"on".equals(SuningBusinessTravelApplication.getInstance().paySwitch)){
			holder.payButton.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
		} else if (orderState.equals("等待付款")) {
			// 开关开启时设置支付和取消按钮是否可视
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setOnClickListener(new PayClickListener(this, orderId, totalAmount));
			holder.cancelButton.setOnClickListener(new CancelClickListener(this, orderId));
		} else {
			holder.cancelButton.setVisibility(View.GONE);
			holder.payButton.setVisibility(View.GONE);
		}
		// Replaced on every bind so a recycled row opens the order it now shows, not the one it
		// held before.
		itemView.setOnClickListener(new FlightOrderItemClickListener(this, orderId));
		return itemView;
	}
	
	@Override
	public String getDataKey() {
		return "orders";
	}
	
	/**
	 * Must run before the first createRequest, because these values are sent with every page
	 * request.
	 */
	public void setQueryParams(String memberId, String startDate, String endDate) {
		this.memberId = memberId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public int[] getPageInfo() {
			// The page count is read again through resolvePageValue on every call. It is not stored
			// on load.
			pageState[1] = resolvePageValue(this, pageState, "pageCount");
		return pageState;
	}

	@Override
	public BaseRequest createRequest() {
		// A fresh AdapterCallback wrapping this adapter is made for each request and kept in
		// dataCallback.
		dataCallback = new AdapterCallback(this);
		OrderListRequest request = new OrderListRequest (dataCallback);
		// Asks for page pageState[0] + 1 and then advances the counter. Starting from {0, …}, the
		// first call requests page 1 and leaves pageState[0] at 1; the next call requests page 2.
		request.setListFilter(memberId, startDate,pageState[0] + 1, endDate);
		pageState[0]++;
		return request;
	}
}
