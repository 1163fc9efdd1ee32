/*
 * Describes a request to viewTraveller.htm for one user's travellers: setUserId stores the ID, and
 * getParams sends it as the single userId pair. The host is flightOctCurrentUrl when the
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

public class TravellerViewRequest extends BaseRequest {
    private String userId;

    public TravellerViewRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        if ("on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
            return AppConfig.getInstance().flightOctCurrentUrl;
        }

        return AppConfig.getInstance().flightCurrentUrl;

    }

    /**
     * Only userId is stored; the password argument is not kept and is never sent.
     */
    public void setUserId(String userId, String password) {
        this.userId = userId;

    }

    @Override
    public String getApiPath() {
        return "viewTraveller.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("userId", userId));

        return params;
    }
}
