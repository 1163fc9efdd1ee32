/*
 * Builds the forgot-password call on the HTTPS base under SNmobileForgetPassword. setForgetInfo
 * stores the logon id and mobile flag, and getParams sends them with a fixed storeId.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordRequest extends BaseRequest {

    private String logonId;

    private String mobileFlag;

    public ForgetPasswordRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }

    public void setForgetInfo(String logonId, String mobileFlag) {
        this.logonId = logonId;
        this.mobileFlag = mobileFlag;
    }

    @Override
    public String getApiPath() {
        return "SNmobileForgetPassword";
    }

    @Override
    public List getParams() {
        // Values go out unchanged and untrimmed; nothing here dereferences them, so a null is
        // handed to the entry as is.
        List params = new ArrayList();
        params.add(new NameValuePairEntry("storeId", "10052"));
        params.add(new NameValuePairEntry("mobileFlag", mobileFlag));
        params.add(new NameValuePairEntry("logonId", logonId));
        return params;
    }
}
