/*
 * Describes a rule lookup at ruleInfo.htm that sends the string given to setRule as its one
 * parameter, named rule.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class RuleInfoRequest extends BaseRequest {
    private String rule;

    public RuleInfoRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {

        // Unlike the other flight requests, this one never checks switchFlag, so the host is
        // always flightCurrentUrl.
        return AppConfig.getInstance().flightCurrentUrl;

    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public String getApiPath() {
        return "ruleInfo.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("rule", rule));

        return params;
    }
}
