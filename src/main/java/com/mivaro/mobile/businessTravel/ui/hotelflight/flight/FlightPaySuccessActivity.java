/*
 * After a payment, shows the order id from the "orderId" extra and offers two ways on: the order
 * detail or the order list. Either button starts the next screen and then finishes this one, so
 * Back does not return to the success page.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * 支付成功：可查看该订单或回到机票订单列表
 */
public class FlightPaySuccessActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_pay_success);
		setTitleRes(R.string.flight_pay_success_title);
		// Null when the extra is missing; it is then formatted into the prompt and passed on to
		// the detail screen as it is.
		orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.flight_pay_success_text)).setText(getResources().getString(R.string.flight_pay_success_prompt, orderId));
		findViewById(R.id.flight_pay_success_order).setOnClickListener(this);
		findViewById(R.id.flight_pay_success_list).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.flight_pay_success_order) {
			intent.putExtra("orderId", orderId);
			intent.setClass(this, FlightOrderDetailActivity.class);
		} else {
			intent.setClass(this, FlightOrderListActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
