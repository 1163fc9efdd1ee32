/*
 * Handles the two header buttons of the receiving-address edit screen. Cancel closes the activity.
 * Finish reads the form fields and area codes held on EditReceivingAddressActivity, packs them
 * into an Intent, and hands it to the activity's update task or submit task, chosen by the
 * application-wide addressEditMode. The listener keeps no state of its own: every value it sends
 * is read at click time from the activity's fields and input views. Those values must therefore be
 * filled, for example by the area picker, before finish is pressed.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class AddressEditClickListener implements View.OnClickListener {
    /**
     * Back-reference used for every field read and task call; it is set once in the constructor.
     */
    final EditReceivingAddressActivity activity;

    AddressEditClickListener(final EditReceivingAddressActivity editReceivingAddressActivity) {
        this.activity = editReceivingAddressActivity;
    }
    @Override
    public void onClick(View v) {
        // The finish button acts only when addressEditMode is 1 or 2. Any other value, or failed
        // validation, does nothing here.
        switch (v.getId()) {
            // 点击取消，取消收货地址操作，并关闭当前Activity
            case R.id.head_cancel_button:
                // Closes the screen without starting any task, so nothing typed here is sent.
                activity.finish();
                break;
            // 点击完成，保存新增或修改后的收货地址信息
            case R.id.head_finish_button:
                if (SuningBusinessTravelApplication.getInstance().addressEditMode == 1) {
                    // validateInput runs first; when it fails, no Intent is built and no loading
                    // dialog is shown.
                    if (activity.validateInput()) {
                        // addressEditMode 1: carries addressId and goes to addressUpdateTask. The
                        // "address" extra joins the selected area text and the typed detail.
                        Intent submitIntent = new Intent();
                        // The Intent has no target component and is never started; it only carries
                        // named extras to the task.
                        submitIntent.putExtra("addressId", activity.addressId);
                        submitIntent.putExtra("state", activity.provinceCode);
                        submitIntent.putExtra("city", activity.cityCode);
                        submitIntent.putExtra("addressField1", activity.districtCode);
                        submitIntent.putExtra("addressField2", activity.streetCode);
                        submitIntent.putExtra("address1", activity.addressInput.getText().toString());
                        submitIntent.putExtra("firstNames", activity.nameInput.getText().toString());
                        submitIntent.putExtra("phone1", activity.phoneInput.getText().toString());
                        submitIntent.putExtra("address", activity.detailAddressView.getText().toString() + activity.addressInput.getText().toString());
                        submitIntent.putExtra("selectAddress", activity.detailAddressView.getText().toString());
                        activity.addressUpdateTask.updateAddress(submitIntent);
                        // The wait dialog appears right after the request is handed off, and
                        // nothing in this listener dismisses it.
                        activity.showLoadingRes(R.string.message_wait);
                    }
                } else if (SuningBusinessTravelApplication.getInstance().addressEditMode == 2) {
                    // addressEditMode 2 also requires a userId. It sends memberId and nickName instead
                    // of addressId and goes to addressSubmitTask.
                    if (activity.validateInput() && SuningBusinessTravelApplication.getInstance().userId != null) {
                        Intent addIntent = new Intent();
                        // The userId null check in the condition above means memberId is always
                        // non-null here.
                        addIntent.putExtra("memberId", SuningBusinessTravelApplication.getInstance().userId);
                        addIntent.putExtra("state", activity.provinceCode);
                        addIntent.putExtra("city", activity.cityCode);
                        addIntent.putExtra("addressField1", activity.districtCode);
                        addIntent.putExtra("addressField2", activity.streetCode);
                        addIntent.putExtra("address1", activity.addressInput.getText().toString());
                        addIntent.putExtra("firstName", activity.nameInput.getText().toString());
                        addIntent.putExtra("phone1", activity.phoneInput.getText().toString());
                        addIntent.putExtra("nickName", SuningBusinessTravelApplication.getInstance().userName);
                        activity.addressSubmitTask.saveAddress(addIntent);
                        activity.showLoadingRes(R.string.message_wait);
                    }
                }
                break;
            default:
                break;
        }
    }
}
