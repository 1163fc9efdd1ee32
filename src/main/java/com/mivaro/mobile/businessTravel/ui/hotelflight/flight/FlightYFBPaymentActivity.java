/*
 * Shows the amount of a flight order and asks for the wallet payment password. onCreate finds the
 * views and binds the balance view through FlightYFBBalanceHolder. It then reads the order from
 * the intent and asks BalanceCallback for the user's balance while a loading message is shown. The
 * pay button is wired last. Error and result dialogs are built when the instance is constructed
 * and shown by showErrorDialog and showResultDialog.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.flight.callback.BalanceCallback;
import com.mivaro.mobile.businessTravel.flight.callback.FlightPaymentPresenter;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;

import java.text.DecimalFormat;

/**
 * 易付宝支付
 * 
 */
public class FlightYFBPaymentActivity extends SuningBusinessTravelActivity {

	FlightPaymentPresenter paymentApi;

	EditText passwordInput;

	Button payButton;

	/**
	 * Field initializers run in text order before the constructor body. This handler,
	 * payClickListener and balanceHolder must stay declared above balanceCallback, which takes
	 * the handler and helper.
	 */
	Handler paymentHandler = new PaymentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_yfb_pay);
		setTitleRes(R.string.yfb_pay);

		initViews();
		this.balanceHolder.bindBalanceView();
		// Must follow initViews, since it writes amountText, and precede requestBalance, which uses
		// the userId it sets.
		loadOrderAmount();
		requestBalance();

		payButton.setOnClickListener(this.payClickListener);
	}

	private View.OnClickListener payClickListener = new PaymentPasswordClickListener(
			this);

	FlightYFBBalanceHolder balanceHolder = new FlightYFBBalanceHolder(this);

	private BalanceCallback balanceCallback = new BalanceCallback(
			paymentHandler, balanceHolder, this);

	String userId;
	String paymentCode;
	/**
	 * 提示对话框
	 */
	private DialogBuilder errorDialog, resultDialog;

	/**
	 * Runs after all field initializers, so the handler and callback already exist; the two
	 * dialogs are built here once and reused each time they are shown.
	 */
	public FlightYFBPaymentActivity() {
		PaymentTrackClickListener errorDialogClickListener = new PaymentTrackClickListener(
				this);
		PaymentOrderListClickListener resultDialogClickListener = new PaymentOrderListClickListener(
				this);
		errorDialog = DialogHelper.createConfirmDialog(this,
				errorDialogClickListener, null, null);
		resultDialog = DialogHelper.createConfirmDialog(this,
				resultDialogClickListener, null, null);
	}

	void showErrorDialog(String string) {
		// Shows the prebuilt error dialog, whose OK action is PaymentTrackClickListener.
		DialogHelper.showConfirmWithButtons(this, errorDialog, getResources()
				.getString(R.string.app_name), string, "确定", "");
	}

	void showResultDialog(String string) {
		// Shows the prebuilt result dialog, whose OK action is PaymentOrderListClickListener.
		DialogHelper.showConfirmWithButtons(this, resultDialog, getResources()
				.getString(R.string.app_name), string, "确定", "");
	}

	private void initViews() {
		amountText = (TextView) findViewById(R.id.flight_yfb_pay_amount_value);
		payButton = (Button) findViewById(R.id.flight_yfb_pay_button);
		passwordInput = (EditText) findViewById(R.id.flight_yfb_password);

	}

	private void loadOrderAmount() {
		// userId is read from the application even when the intent has no extras.
		userId = SuningBusinessTravelApplication.getInstance().userId;
		Bundle bundle = getIntent().getExtras();
		// Without extras, orderId stays 0, totalAmount stays null and the amount text is left as
		// laid out.
		if (bundle != null) {
			orderId = bundle.getInt("ordersId");
			// Here the total is read as a String and parsed as a float for display, so "980"
			// prints as "980.00" after the price flag text.
			totalAmount = bundle.getString("totleAmount");
			DecimalFormat format = new DecimalFormat("###,###,##0.00");
			amountText.setText(getResources().getString(R.string.price_flag)
					+ format.format(Float.parseFloat(totalAmount)));
		}
	}

	int orderId;
	/**
	 * 支付总额提示
	 */
	private TextView amountText;
	private String totalAmount;
	String payAccount;

	public void requestBalance() {
		// The request is started before the loading message is shown.
		this.balanceCallback.requestBalance(userId);
		showLoadingRes(R.string.message_wait);
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
}
