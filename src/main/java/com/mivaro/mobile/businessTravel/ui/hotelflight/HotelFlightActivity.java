/*
 * Acts as the screen built from the activity_home layout and routes taps to the other screens.
 * onCreate sets the layout, creates an AppUpdateManager, cancels the guide screen's static
 * auto-jump timer if it is still set, and sets the application's autoLogonFlag to "on". Only then
 * does it look up six views and register this activity as their shared click listener. onClick
 * dispatches on the tapped view's id, and a first press of back asks for exit confirmation instead
 * of closing.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.businessTravel.ui.initial.SlidingAroundGuideActivity;
import com.mivaro.mobile.businessTravel.ui.more.MoreActivity;
import com.mivaro.mobile.businessTravel.utils.AppUpdateManager;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.sdk.device.DeviceInfo;

public class HotelFlightActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

    private TextView flightView;
    private TextView hotelView;
    private TextView groupBuyView;
    private TextView orderView;
    private LinearLayout phoneLayout;
    private LinearLayout moreLayout;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; each cast
     * assumes the view type declared in activity_home.
     */
    private void initViews() {
        flightView = (TextView) findViewById(R.id.businessTravel_flight);
        hotelView = (TextView) findViewById(R.id.businessTravel_hotel);
        groupBuyView =  (TextView) findViewById(R.id.businessTravel_groupbuy);
        orderView =  (TextView) findViewById(R.id.businessTravel_order);
        phoneLayout = (LinearLayout) findViewById(R.id.businessTravel_phone_layout);
        moreLayout = (LinearLayout) findViewById(R.id.businessTravel_more_layout);
    }

    /**
     * Depends on initViews having filled every field; a view left null here would throw on
     * setOnClickListener.
     */
    private void bindListeners() {
        flightView.setOnClickListener(this);
        hotelView.setOnClickListener(this);
        groupBuyView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case do nothing. Group buy only shows the group_buy_ing message, and the
        // hotline dialog opens only when AppUtils.checkPhoneState returns true.
        switch (view.getId()) {
            case R.id.businessTravel_flight:
                DeviceInfo.startActivity(this, FlightTrackActivity.class);
                break;
            case R.id.businessTravel_hotel:
                DeviceInfo.startActivity(this, HotelSearchActivity.class);
                break;
            case R.id.businessTravel_groupbuy:
                showErrorDialog(R.string.group_buy_ing);
                break;
            case R.id.businessTravel_order:
                DeviceInfo.startActivity(this, HotelFlightOrderActivity.class);
                break;
            case R.id.businessTravel_phone_layout:
                if (AppUtils.checkPhoneState(this)) {
                    AppUtils.showHotlineDialog(this);
                }
                break;
            case R.id.businessTravel_more_layout:
                DeviceInfo.startActivity(this, MoreActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        new AppUpdateManager(this, true);
        
        // The timer is a static field of SlidingAroundGuideActivity; cancelling it here stops any
        // further scheduled run once this screen is open.
        if (null != SlidingAroundGuideActivity.autoJumpTimer){
            SlidingAroundGuideActivity.autoJumpTimer.cancel();
        }

        SuningBusinessTravelApplication.getInstance().autoLogonFlag = "on";
        
        initViews();
        bindListeners();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back counts: auto-repeat events from a held key have a repeat
        // count above zero and fall through to return false, as do all other keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            showExitConfirm();
            return true;
        }
        return false;
 
    }
}
