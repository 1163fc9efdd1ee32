/*
 * Runs a flight payment when the confirm control is tapped, using the password typed on the
 * payment page. It takes the account number from the session's user bean and refuses an empty
 * password with a prompt. Otherwise it builds a payment presenter that reports through the
 * activity's handler and balance holder, and starts the request.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.flight.callback.FlightPaymentPresenter;
import com.mivaro.mobile.businessTravel.registry.UserBean;

class PaymentPasswordClickListener implements View.OnClickListener {
    final FlightYFBPaymentActivity activity;

    PaymentPasswordClickListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assumes the session store holds a UserBean under "userBean"; a missing entry would throw
        // on the next line.
        UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
        // The account is stored on the activity before the password check, so it is updated even
        // when payment does not start.
        this.activity.payAccount = userBean.accountNo;

        String password = this.activity.passwordInput.getText().toString();

        if (TextUtils.isEmpty(password)) {
            this.activity.showToastRes(R.string.flight_epp_pay_password_is_empty_prompt);
        } else {
            // A new presenter is made on each tap. The order id is sent as a string, with the
            // stored user id, the account and the typed password.
            this.activity.paymentApi = new FlightPaymentPresenter(this.activity,
                    this.activity.paymentHandler, this.activity.balanceHolder);
            this.activity.paymentApi.setPayParams(String.valueOf(this.activity.orderId),
                    this.activity.userId, this.activity.payAccount, password);
            this.activity.paymentApi.requestPayment();
            this.activity.showLoadingRes(R.string.loading);
        }
    }
}
