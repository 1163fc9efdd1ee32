/*
 * Public mutable fields with no logic. EditAddressHandler reads recipient, tel, addressNo and city
 * from it when it builds its result intent.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

/**
 * The receiving address as the server saved it, filled by AddressSaveCallback and
 * AddressUpdateCallback and read back by EditAddressHandler.
 */
public class AddressEditPage {
	public String recipient;
	public String tel;
	public String addressContent;
	public String addressNo;
	public String province;
	public String city;
	public String district;
	public String town;
}
