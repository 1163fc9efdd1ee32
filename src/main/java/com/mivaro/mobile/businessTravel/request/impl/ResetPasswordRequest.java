/*
 * Builds the password-reset call on the HTTPS base under SNmobileResetPassword. setResetInfo
 * stores the logon id, activation code and new password pair, and getParams sends them with a
 * fixed storeId.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordRequest extends BaseRequest {

    private String logonId;

    private String activeCode;

    private String password;

    private String passwordVerify;

    public ResetPasswordRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }

    public void setResetInfo(String logonId, String activeCode, String password, String passwordVerify) {
        this.logonId = logonId;
        this.activeCode = activeCode;
        this.password = password;
        this.passwordVerify = passwordVerify;
    }

    @Override
    public String getApiPath() {
        return "SNmobileResetPassword";
    }

    @Override
    public List getParams() {
        // logonId is sent as given, while activeCode, password and passwordVerify are trimmed.
        // Those three must be non-null, or trim() throws NullPointerException.
        List params = new ArrayList();
        params.add(new NameValuePairEntry("storeId", "10052"));
        params.add(new NameValuePairEntry("logonId", logonId));
        params.add(new NameValuePairEntry("activeCode", activeCode.trim()));
        params.add(new NameValuePairEntry("password", password.trim()));
        params.add(new NameValuePairEntry("passwordVerify", passwordVerify.trim()));
        return params;
    }
    
}
