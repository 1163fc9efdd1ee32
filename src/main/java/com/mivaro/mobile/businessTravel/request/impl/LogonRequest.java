/*
 * Builds the logon call on the HTTPS base under SNiPhoneAppLogon. setCredentials stores the logon
 * id and password. getParams then chooses between sending the password as typed and sending it
 * encrypted with PbeDesCipher keyed on the logon id, and marks the choice in a flag parameter.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;

import java.util.ArrayList;
import java.util.List;

public class LogonRequest extends BaseRequest {

    private String logonId;
    
    private String password;
    
    byte[] encryptedPassword = null;
    byte[] passwordBytes = null;
    byte[] key = "CHANGEME".getBytes();
    
    public LogonRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().httpsBase;
    }
    
    /**
     * password must be non-null, because it is trimmed here; logonId must be non-null before
     * getParams trims it.
     */
    public void setCredentials(String logonId, String password) {
        this.logonId = logonId;
        this.password = password;
        passwordBytes = this.password.trim().getBytes();
    }
    
    @Override
    public String getApiPath() {
        return "SNiPhoneAppLogon";
    }
    
    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("logonId", logonId.trim()));
        // A logon id containing Chinese characters sends the password as typed with an empty flag;
        // any other id takes the encrypted path with flag "1".
        if (AppUtils.containsChinese(logonId.trim())) {
            params.add(new NameValuePairEntry("logonPassword", password));
            params.add(new NameValuePairEntry("flag", ""));
        } else {
            try {
                // If encryption throws, the trace is printed and no logonPassword entry is added,
                // but flag "1" is still added below.
                params.add(new NameValuePairEntry("logonPassword", PbeDesCipher.encrypt(logonId, password)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.add(new NameValuePairEntry("flag", "1"));
        }
        params.add(new NameValuePairEntry("storeId", "10052"));
        return params;
    }
    
    @Override
    protected int getTimeout() {
        // 180000 ms, three minutes; the base constructor applies it.
        return 180000;
    }

}
