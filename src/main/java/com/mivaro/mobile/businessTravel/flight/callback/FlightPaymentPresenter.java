/*
 * Submits a payment with a stored password and turns the server's reply into handler messages.
 * setPayParams must fill the order, user, account and password before requestPayment.
 * requestPayment builds a PayByEppRequest with a new AdapterCallback that calls back onResult or
 * onError. An error sends 1000. isSucc "1" sends 100, "2" maps a status to a message, and "3"
 * writes wrong-password text into the shared balance holder and sends 300.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.PayByEppRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightYFBBalanceHolder;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightYFBPaymentActivity;

import java.util.Map;

/**
 * 易付宝支付后获取后台确认结果
 */
public class FlightPaymentPresenter implements ResponseCallback {

	private FlightYFBPaymentActivity activity;
	/**
	 * Shared holder whose passwordErrorMessage is written here when the reply reports a wrong
	 * password.
	 */
	private FlightYFBBalanceHolder paymentInfo;
	private DataCallback request;
	private String orderId, userId, epayAccount, password;
	private Handler handler;

	public FlightPaymentPresenter(FlightYFBPaymentActivity activity, Handler handler, FlightYFBBalanceHolder paymentInfo) {
		this.handler = handler;
		this.activity = activity;
		this.paymentInfo = paymentInfo;
	}

	public void requestPayment() {
		request = new AdapterCallback(this);
		PayByEppRequest payRequest = new PayByEppRequest(request);
		payRequest.setParams(orderId, userId, epayAccount, password);
		payRequest.execute();
	}

	@Override
	public void onError(int id, String error) {
		handler.sendEmptyMessage(1000);
	}

	public void setPayParams(String orderId, String userId, String epayAccount,
			String password) {
		this.orderId = orderId;
		this.userId = userId;
		this.epayAccount = epayAccount;
		this.password = password;
	}

	@Override
	public void onResult(Map map) {
		// A missing "isSucc" key makes getString throw. Any isSucc other than "1", "2" or "3"
		// sends no message.
		String isSucc = ((ResponseValue) map.get("isSucc")).getString();
		if("1".equals(isSucc)){  //支付成功 
			handler.sendEmptyMessage(100);
		}else if("2".equals(isSucc)){
			// Status "1" to "6" sends 400 to 900 in steps of 100, so status "4" sends 700. An
			// absent status sends 200, and any other status sends nothing.
			if(map.get("status") != null){
				
				String status = ((ResponseValue)map.get("status")).getString();
				if("1".equals(status)){
					handler.sendEmptyMessage(400);
				}else if("2".equals(status)){
					handler.sendEmptyMessage(500);
				}else if("3".equals(status)){
					handler.sendEmptyMessage(600);
				}else if("4".equals(status)){
					handler.sendEmptyMessage(700);
				}else if("5".equals(status)){
					handler.sendEmptyMessage(800);
				}else if("6".equals(status)){  
					handler.sendEmptyMessage(900);
				}
			}else{
				handler.sendEmptyMessage(200);
			}
		}else if("3".equals(isSucc)){
			// The count is read as a number and compared as text. A count other than 1 to 3 leaves
			// passwordErrorMessage unchanged but still reaches setPaymentCode and message 300.
			String pec = String.valueOf(((ResponseValue)map.get("passwordErrorTimes")).getNumber());
			if("1".equals(pec)){
				paymentInfo.passwordErrorMessage = "您的易付宝密码已经输错1次请重新输入，输错3次后您的易付宝账户将被冻结24小时！";
			}else if("2".equals(pec)){
				paymentInfo.passwordErrorMessage = "您的易付宝密码已经输错2次请重新输入，输错3次后您的易付宝账户将被冻结24小时！";
			}else if("3".equals(pec)){
				paymentInfo.passwordErrorMessage = "易付宝密码已经输错3次，您的易付宝账户将被冻结24小时！";
			}
			// The count text reaches the activity before message 300 is sent, so it is in place
			// when that message is handled.
			activity.setPaymentCode(pec);
			handler.sendEmptyMessage(300);
		}
	}

}
