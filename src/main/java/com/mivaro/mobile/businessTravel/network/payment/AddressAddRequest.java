/*
 * Adds a member's address through SNiPhoneAppAddressAdd on the httpsBase URL. setAddress stores
 * nine fields, and getParams trims each one, URL-encodes two of them and appends a fixed storeId.
 * Every field must be non-null before getParams runs, because trim is called on each one and a
 * null throws NullPointerException.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddressAddRequest extends BaseRequest {

	private String memberId;

	private String state;

	private String city;

	private String addressField1;

	private String addressField2;

	private String address1;

	private String firstName;

	private String phone1;

	private String nickName;

	public AddressAddRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		// Uses the HTTPS base from AppConfig, unlike the hotel requests, which use hotelBaseUrl.
		return AppConfig.getInstance().httpsBase;
	}

	/**
	 * Stores the values untrimmed; trimming happens only when getParams builds the list.
	 */
	public void setAddress(String memberId, String state, String city, String addressField1, String addressField2, String address1, String firstName,
			String phone1, String nickName) {
		this.memberId = memberId;
		this.state = state;
		this.city = city;
		this.addressField1 = addressField1;
		this.addressField2 = addressField2;
		this.address1 = address1;
		this.firstName = firstName;
		this.phone1 = phone1;
		this.nickName = nickName;
	}

	@Override
	public String getApiPath() {
		return "SNiPhoneAppAddressAdd";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("memberId", this.memberId.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("state", this.state.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("city", this.city.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("addressField1", this.addressField1.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("addressField2", this.addressField2.trim(), "utf-8"));
		// address1 and firstName go through the one-argument URLEncoder.encode, which uses the
		// platform default charset, so a space becomes "+", before being handed on with "utf-8".
		// The other fields are only trimmed.
		valuePairs.add(new NameValuePairEntry("address1", URLEncoder.encode(this.address1.trim()), "utf-8"));
		valuePairs.add(new NameValuePairEntry("firstName", URLEncoder.encode(this.firstName.trim()), "utf-8"));
		valuePairs.add(new NameValuePairEntry("phone1", this.phone1.trim(), "utf-8"));
		valuePairs.add(new NameValuePairEntry("nickName", this.nickName.trim(), "utf-8"));
		// storeId is a fixed literal rather than a field, and it is sent last.
		valuePairs.add(new NameValuePairEntry("storeId", "10052", "utf-8"));
		return valuePairs;
	}
}
