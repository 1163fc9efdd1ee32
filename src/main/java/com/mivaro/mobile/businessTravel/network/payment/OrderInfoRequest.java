/*
 * Describes an order lookup at orderInfo.htm: setUserIdAndOrderId stores the two IDs, and
 * getParams sends them as userId and orderId. The host is flightOctCurrentUrl when the
 * application's switchFlag is "on" and flightCurrentUrl otherwise.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderInfoRequest extends BaseRequest {
    private String userId;
    private String orderId;

    public OrderInfoRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        if ("on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
            return AppConfig.getInstance().flightOctCurrentUrl;
        }

        return AppConfig.getInstance().flightCurrentUrl;

    }

    public void setUserIdAndOrderId(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public String getApiPath() {
        return "orderInfo.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("userId", userId));
        // The raw list holds mixed types: userId is wrapped in NameValuePairEntry and orderId in
        // the library's BasicNameValuePair.
        params.add(new BasicNameValuePair("orderId", orderId));



        return params;
    }
}
