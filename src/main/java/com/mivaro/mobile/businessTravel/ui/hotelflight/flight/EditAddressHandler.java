/*
 * Turns the address callbacks' result codes into screen changes, running on the thread that built
 * it during the activity's field initialization. Codes 543 and 545 return the saved address to the
 * caller and close the screen. Codes 544 and 546 show a fixed failure toast, and 547 shows the
 * text in msg.obj as an alert. Any other code is ignored, and the loading dialog then stays up.
 * Results combine addressInfo, which the callbacks filled, with the activity's area fields and its
 * two text inputs.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class EditAddressHandler extends Handler {
	final EditReceivingAddressActivity activity;

	EditAddressHandler(final EditReceivingAddressActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Each case hides the progress dialog first.
		switch (msg.what) {
		// New address saved: returns the address to the caller with RESULT_OK and closes. Name,
		// phone, number and city code come from addressInfo, while the other codes and names come
		// from the activity's fields.
		case 543:
			activity.dismissLoadingDialog();
			Intent newAddressSubmitIntent = new Intent();
			newAddressSubmitIntent.putExtra("name", activity.addressInfo.recipient);
			newAddressSubmitIntent.putExtra("phonenumber", activity.addressInfo.tel);
			// "address" joins the area text and the street input with no separator; area text X
			// and input Y give XY.
			newAddressSubmitIntent.putExtra("address", activity.detailAddressView.getText().toString() + activity.addressInput.getText().toString());
			newAddressSubmitIntent.putExtra("addressNo", activity.addressInfo.addressNo);
			newAddressSubmitIntent.putExtra("cityCode", activity.addressInfo.city);
			newAddressSubmitIntent.putExtra("province", activity.provinceCode);
			newAddressSubmitIntent.putExtra("district", activity.districtCode);
			newAddressSubmitIntent.putExtra("town", activity.streetCode);
			newAddressSubmitIntent.putExtra("addressContent", activity.addressInput.getText().toString());
			newAddressSubmitIntent.putExtra("provinceName", activity.provinceName);
			newAddressSubmitIntent.putExtra("cityName", activity.cityName);
			newAddressSubmitIntent.putExtra("districtName", activity.districtName);
			newAddressSubmitIntent.putExtra("townName", activity.streetName);
			// setResult is called before finish so the caller's onActivityResult receives this
			// intent.
			activity.setResult(Activity.RESULT_OK, newAddressSubmitIntent);
			activity.finish();
			break;
		case 544:
			activity.dismissLoadingDialog();
			// The screen stays open with its inputs kept, so the user can submit again.
			activity.showToastRes(R.string.flight_address_new_failure_prompt);
			break;
		// Update saved: same result as 543 plus "addressDetail", the selected area text on its
		// own.
		case 545:
			activity.dismissLoadingDialog();
			Intent modifyAddressSubmitIntent = new Intent();
			modifyAddressSubmitIntent.putExtra("name", activity.addressInfo.recipient);
			modifyAddressSubmitIntent.putExtra("phonenumber", activity.addressInfo.tel);
			modifyAddressSubmitIntent.putExtra("address", activity.detailAddressView.getText().toString() + activity.addressInput.getText().toString());
			modifyAddressSubmitIntent.putExtra("addressDetail", activity.detailAddressView.getText().toString());
			modifyAddressSubmitIntent.putExtra("addressContent", activity.addressInput.getText().toString());
			modifyAddressSubmitIntent.putExtra("addressNo", activity.addressInfo.addressNo);
			modifyAddressSubmitIntent.putExtra("cityCode", activity.addressInfo.city);
			modifyAddressSubmitIntent.putExtra("province", activity.provinceCode);
			modifyAddressSubmitIntent.putExtra("district", activity.districtCode);
			modifyAddressSubmitIntent.putExtra("town", activity.streetCode);
			modifyAddressSubmitIntent.putExtra("provinceName", activity.provinceName);
			modifyAddressSubmitIntent.putExtra("cityName", activity.cityName);
			modifyAddressSubmitIntent.putExtra("districtName", activity.districtName);
			modifyAddressSubmitIntent.putExtra("townName", activity.streetName);
			activity.setResult(Activity.RESULT_OK, modifyAddressSubmitIntent);
			activity.finish();
			break;
		case 546:
			activity.dismissLoadingDialog();
			// As with 544, the form stays open for another attempt.
			activity.showToastRes(R.string.flight_address_update_failure_prompt);
			break;
		case 547:
			activity.dismissLoadingDialog();
			// String.valueOf turns a null obj into the text "null" instead of throwing.
			activity.showAlert(String.valueOf(msg.obj));
			break;
		default:
			break;
		}
	}
}
