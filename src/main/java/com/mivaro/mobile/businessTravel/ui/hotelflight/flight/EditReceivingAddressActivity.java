/*
 * Edits or creates one receiving address. onCreate prefills the form when an address number
 * arrives in the intent, and the area line is replaced by the area picker's result in
 * onActivityResult. validateInput checks the form before submission. The two callbacks and
 * EditAddressHandler share the one addressInfo object and the handler, so the server's reply
 * reaches the handler, which builds the result intent from addressInfo and the area fields kept
 * here.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.flight.callback.AddressSaveCallback;
import com.mivaro.mobile.businessTravel.flight.callback.AddressUpdateCallback;

/**
 * 编辑收货地址：addressEditMode 1 修改传入的地址，2 新增地址；所在地区由 AreaActivity 选择
 */
public class EditReceivingAddressActivity extends SuningBusinessTravelActivity {

	/**
	 * Non-null only when the caller passed "addressno", which is what switches onCreate into
	 * prefilling an existing address.
	 */
	String addressId;
	/**
	 * Codes and names are always set together, from the intent or from the area result, and their
	 * names are joined into detailAddressView.
	 */
	String provinceCode, cityCode, districtCode, streetCode;
	String provinceName, cityName, districtName, streetName;
	String productCityCode;

	EditText nameInput, phoneInput, addressInput;
	/** The chosen area as text; a click opens the area picker. */
	TextView detailAddressView;

	/**
	 * Field initializers run in order, so addressInfo and handler exist before the callbacks that
	 * are built with them; reordering these lines would pass null to the callbacks.
	 */
	AddressEditPage addressInfo = new AddressEditPage();
	private Handler handler = new EditAddressHandler(this);
	AddressUpdateCallback addressUpdateTask = new AddressUpdateCallback(handler, addressInfo);
	AddressSaveCallback addressSubmitTask = new AddressSaveCallback(handler, addressInfo);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_receiving_address);
		setTitleRes(R.string.flight_address_edit_title);
		nameInput = (EditText) findViewById(R.id.address_name_input);
		phoneInput = (EditText) findViewById(R.id.address_phone_input);
		addressInput = (EditText) findViewById(R.id.address_detail_input);
		detailAddressView = (TextView) findViewById(R.id.address_area_text);

		Intent intent = getIntent();
		productCityCode = intent.getStringExtra("productCityCode");
		addressId = intent.getStringExtra("addressno");
		// With no address number the form starts empty, and provinceCode and cityCode stay null
		// until an area is picked.
		if (addressId != null) {
			nameInput.setText(intent.getStringExtra("name"));
			phoneInput.setText(intent.getStringExtra("phonenumber"));
			addressInput.setText(intent.getStringExtra("addressContent"));
			provinceCode = intent.getStringExtra("province");
			cityCode = intent.getStringExtra("cityCode");
			districtCode = intent.getStringExtra("district");
			streetCode = intent.getStringExtra("town");
			provinceName = intent.getStringExtra("provinceName");
			cityName = intent.getStringExtra("cityName");
			districtName = intent.getStringExtra("districtName");
			streetName = intent.getStringExtra("townName");
			detailAddressView.setText(provinceName + cityName + districtName + streetName);
		}

		// One listener instance serves both head buttons and tells them apart by the clicked view.
		AddressEditClickListener clickListener = new AddressEditClickListener(this);
		findViewById(R.id.head_cancel_button).setOnClickListener(clickListener);
		findViewById(R.id.head_finish_button).setOnClickListener(clickListener);
		detailAddressView.setOnClickListener(new AreaClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 所在地区选择返回
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The extras are read without a null check, so a successful area result must carry a
			// bundle.
			Bundle area = data.getExtras();
			provinceCode = area.getString("provinceCode");
			cityCode = area.getString("cityCode");
			districtCode = area.getString("districtCode");
			streetCode = area.getString("streetCode");
			provinceName = area.getString("province");
			cityName = area.getString("city");
			districtName = area.getString("district");
			streetName = area.getString("street");
			detailAddressView.setText(provinceName + cityName + districtName + streetName);
		}
	}

	/** Name, an 11-digit mobile number, the area and the street address must be given. */
	boolean validateInput() {
		int prompt = 0;
		// Checks run in order and only the first failure is shown: name, then phone, then area,
		// then street address.
		if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			prompt = R.string.flight_address_input_name_prompt;
		} else if (!phoneInput.getText().toString().trim().matches("1\\d{10}")) {
			prompt = R.string.flight_address_input_phone_prompt;
		} else if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)) {
			prompt = R.string.flight_address_choose_area_prompt;
		} else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
			prompt = R.string.flight_address_input_detail_prompt;
		}
		// Zero means no prompt, which works because Android resource ids are never 0.
		if (prompt != 0) {
			showToastRes(prompt);
		}
		return prompt == 0;
	}
}
