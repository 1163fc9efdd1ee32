/*
 * Confirmation screen shown after a hotel booking. It reads the order id from the launch extras
 * and wires the home, order-detail and hotline buttons to listeners that are given this activity.
 * Back leads to the hotel/flight screen rather than the booking form.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;

public class HotelBookSuccessActivity extends SuningBusinessTravelActivity {
    private Button goHomeButton;
    private Button orderDetailButton;
    private Button telephoneButton;

    private Bundle extras;
    String orderId;

    private void initViews() {
        goHomeButton = (Button) findViewById(R.id.hotel_go_home);
        orderDetailButton = (Button) findViewById(R.id.hotel_order_detail);
        telephoneButton = (Button) findViewById(R.id.hotel_telphone);

        telephoneButton.setOnClickListener(new SuccessHotlineClickListener(this));
        goHomeButton.setOnClickListener(new HotelFlightClickListener(this));
        orderDetailButton.setOnClickListener(new OrderDetailClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book_success);
        setTitleRes(R.string.hotel_book_success_title_string);
        Intent intent = getIntent();
        extras = intent.getExtras();
        // Assumes the launch intent carries extras; a launch without them fails here.
        orderId = extras.getString("hotelOrderId");
        // Runs after setContentView, because findViewById needs the inflated layout.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled: it starts HotelFlightActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance, and
        // consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(HotelBookSuccessActivity.this, HotelFlightActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        // Other keys return false without calling super, so the default key handling is skipped.
        return false;
    }

}
