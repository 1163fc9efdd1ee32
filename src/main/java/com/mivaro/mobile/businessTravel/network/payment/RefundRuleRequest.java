/*
 * setParams stores the six values of a refund rule query. getParams returns them as name-value
 * pairs in a fixed order: supplyId, rule, company, room, fDate, supplyPolicyId.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for ruleInfo.htm. Unlike PayByEppRequest, it always uses the flightOctCurrentUrl base,
 * with no switch check.
 */
public class RefundRuleRequest extends BaseRequest {

	private String supplyId;
	private String rule;
	private String company;
	private String room;
	private String date;
	private String supplyPolicyId;

	public RefundRuleRequest(DataCallback hostListener) {
		super(hostListener);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().flightOctCurrentUrl;
	}

	/**
	 * Values are stored exactly as given. Any left null are still added to the parameter list.
	 */
	public void setParams (String supplyId, String rule, String company, String room, String date, String supplyPolicyId) {
		this.supplyId = supplyId;
		this.rule = rule;
		this.company = company;
		this.room = room;
		this.date = date;
		this.supplyPolicyId = supplyPolicyId;
	}

	@Override
	public String getApiPath() {
		return "ruleInfo.htm";
	}

	@Override
	public List getParams() {
		// A new list is built on each call from the current fields. A setParams between two calls
		// therefore changes what the second call sends.
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("supplyId", supplyId));
    	params.add(new NameValuePairEntry("rule", rule));
    	params.add(new NameValuePairEntry("company", company));
    	params.add(new NameValuePairEntry("room", room));
    	// The date field is sent under the key "fDate", not "date".
    	params.add(new NameValuePairEntry("fDate", date));
    	params.add(new NameValuePairEntry("supplyPolicyId", supplyPolicyId));
		return params;
	}

}
