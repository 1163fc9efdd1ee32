/*
 * Builds the logoff call on the HTTPS base under SNiPhoneAppLogoff. It needs no setter, because
 * getParams sends only the fixed storeId.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class LogoffRequest extends BaseRequest {
    
    public LogoffRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }
    
    @Override
    public String getApiPath() {
        return "SNiPhoneAppLogoff";
    }
    
    @Override
    public List getParams() {
        // A new list on each call, so callers may modify it.
        List params = new ArrayList();
        params.add(new NameValuePairEntry("storeId", "10052"));
        return params;
    }
    
}
