/*
 * Removes one address through SNiPhoneAppAddressDelete on the httpsBase URL, sending only the
 * fixed storeId and the id set by setAddressId.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddressDeleteRequest extends BaseRequest {

	private String addressId;

	public AddressDeleteRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpsBase;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	@Override
	public String getApiPath() {

		return "SNiPhoneAppAddressDelete";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		// Unlike the add and update requests, the values go in as plain BasicNameValuePair objects
		// with no trim or encoding, so addressId is sent exactly as set.
		valuePairs.add(new BasicNameValuePair("storeId", "10052"));
		valuePairs.add(new BasicNameValuePair("addressId", this.addressId));
		return valuePairs;
	}
}
