/*
 * Builds the change-password call on the HTTPS base under SNmobileChangeB2CPassword. The caller
 * sets the old, new and confirm passwords with setPasswords, then getParams sends them trimmed
 * along with a fixed storeId.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordRequest extends BaseRequest {
    
    private String oldPassword;
    private String password;
    private String passwordVerify;
    
    public ChangePasswordRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }
    
    public void setPasswords(String oldPassword, String password, String passwordVerify) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.passwordVerify = passwordVerify;
    }
    
    @Override
    public String getApiPath() {
        return "SNmobileChangeB2CPassword";
    }
    
    @Override
    public List getParams() {
        // setPasswords must run first with non-null values, since trim() on a null field throws
        // NullPointerException. Trimming means " abc " is sent as "abc".
        List params = new ArrayList();
        params.add(new NameValuePairEntry("storeId", "10052"));
        params.add(new NameValuePairEntry("oldPassword", oldPassword.trim()));
        params.add(new NameValuePairEntry("password", password.trim()));
        params.add(new NameValuePairEntry("passwordVerify", passwordVerify.trim()));
        return params;
    }
    
}
