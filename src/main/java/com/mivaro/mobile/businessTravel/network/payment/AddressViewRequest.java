/*
 * Describes a request for address data. It goes to the HTTPS base from AppConfig at the path
 * SNiPhoneAppAddressView, and it sends one fixed storeId parameter with nothing taken from the
 * caller.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddressViewRequest extends BaseRequest {


    public AddressViewRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }

    @Override
    public String getApiPath() {
        return "SNiPhoneAppAddressView";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        // The storeId value is a constant, so every instance sends the same one-pair list; a new
        // list is built on each call.
        params.add(new BasicNameValuePair("storeId",
                "10052"));//站点ID
        return params;
    }
}
