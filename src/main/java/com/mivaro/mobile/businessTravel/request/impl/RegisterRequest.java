/*
 * Builds the user-registration call on the HTTPS base under SNiPhoneAppUserRegister.
 * setRegisterInfo stores the id, password and confirmation, and getParams sends them with a fixed
 * registerType and storeId.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class RegisterRequest extends BaseRequest {
    
    private String registerId;
    private String registerPassword;
    private String registerPasswordVerify;
    
    public RegisterRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }
    
    public void setRegisterInfo(String registerId, String registerPassword, String registerPasswordVerify) {
        this.registerId = registerId;
        this.registerPassword = registerPassword;
        this.registerPasswordVerify = registerPasswordVerify;
    }
    
    @Override
    public String getApiPath() {
        return "SNiPhoneAppUserRegister";
    }
    
    @Override
    public List getParams() {
        // Unlike the password-change requests, these values are sent untrimmed, so surrounding
        // spaces reach the server. Nothing is dereferenced, so null fields are passed as null
        // rather than throwing.
        List params = new ArrayList();
        params.add(new NameValuePairEntry("registerId", registerId));
        params.add(new NameValuePairEntry("registerPassword", registerPassword));
        params.add(new NameValuePairEntry("registerPasswordVerify", registerPasswordVerify));
        params.add(new NameValuePairEntry("registerType", "1"));
        params.add(new NameValuePairEntry("storeId", "10052"));
        return params;
    }

}
