/*
 * Loads the available insurance options into a FlightOrderFillViews. requestInsurance sends an
 * InsuranceQueryRequest with no parameters. The AdapterCallback around this object routes the
 * reply to onResult or onError, which signal the handler with 560 or 561.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.InsuranceQueryRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderFillViews;

import java.util.List;
import java.util.Map;

public class InsuranceCallback implements ResponseCallback {

    private DataCallback listener;
    private Handler handler;
    public Context context;
    private FlightOrderFillViews insuranceView;

    public InsuranceCallback(Context context, Handler h, FlightOrderFillViews view) {
        this.context = context;
        this.insuranceView = view;
        listener = new AdapterCallback(this);
        handler = h;
    }

    public void requestInsurance() {

        InsuranceQueryRequest insuranceRequest = new InsuranceQueryRequest(this.listener);
        insuranceRequest.execute();
    }

    @Override
    public void onError(int networkCode, String resultMessage) {
        handler.sendEmptyMessage(561);
    }

    @Override
    public void onResult(Map resultMap) {
        // A null list leaves the view as it was and still sends 560. The reply must hold an
        // insurance entry: for a missing key get returns null, and calling getList on it throws
        // NullPointerException.
        if (((ResponseValue) resultMap.get("insurance")).getList() != null) {
            List info = ((ResponseValue) resultMap.get("insurance")).getList();
            insuranceView.setInsurances(info);
        }
        handler.sendEmptyMessage(560);
    }
}
