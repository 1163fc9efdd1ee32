/*
 * Updates an existing address through SNiPhoneAppAddressUpdate on the httpsBase URL. It mirrors
 * the add request: setAddress stores the fields, and getParams trims each one, URL-encodes
 * address1 and firstName and adds the fixed storeId. It is keyed by addressId instead of memberId
 * and sends no nickName.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddressUpdateRequest extends BaseRequest {

	private String addressId;

	private String state;

	private String city;

	private String addressField1;

	private String addressField2;

	private String address1;

	private String firstName;

	private String phone1;

	public AddressUpdateRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpsBase;
	}

	/**
	 * All eight values must be non-null before getParams, which calls trim on each one.
	 */
	public void setAddress(String addressId, String state, String city, String addressField1, String addressField2, String address1, String firstName,
			String phone1) {
		this.addressId = addressId;
		this.state = state;
		this.city = city;
		this.addressField1 = addressField1;
		this.addressField2 = addressField2;
		this.address1 = address1;
		this.firstName = firstName;
		this.phone1 = phone1;
	}

	@Override
	public String getApiPath() {
		return "SNiPhoneAppAddressUpdate";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("addressId", this.addressId.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("state", this.state.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("city", this.city.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("addressField1", this.addressField1.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("addressField2", this.addressField2.trim(), "utf-8"));
		// URLEncoder.encode with one argument uses the platform default charset; for example,
		// "Room 5" becomes "Room+5".
		valuePairs.add(new NameValuePairEntry("address1", URLEncoder.encode(this.address1.trim()), "utf-8"));
		valuePairs.add(new NameValuePairEntry("firstName", URLEncoder.encode(this.firstName.trim()), "utf-8"));
		valuePairs.add(new NameValuePairEntry("phone1", this.phone1.trim(), "utf-8"));
		// The fixed storeId literal is appended after the address fields.
		valuePairs.add(new NameValuePairEntry("storeId", "10052", "utf-8"));
		return valuePairs;
	}
}
