/*
 * Lets the user choose between wallet payment and quick payment for a flight order. onCreate finds
 * the views and builds the two confirm dialogs, then reads the order id and total from the intent
 * and shows the formatted total, then decides whether the wallet row is usable. This order matters
 * because each step reads fields the previous one set. Both rows share one click listener, and the
 * back key opens a confirmation dialog instead of leaving at once.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.flight.callback.FlightPayModePresenter;
import com.mivaro.mobile.businessTravel.utils.DialogBuilder;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;

import java.text.DecimalFormat;

/**
 * 机票选择支付方式
 * 
 * 易付宝
 * 
 */
public class FlightSelectPayModeActivity extends SuningBusinessTravelActivity {
    FlightPayModePresenter paymentService;
    private RelativeLayout yfbLayout, quickPayLayout;
    private TextView yfbDetailText, quickPayDetailText;
    private ImageView yfbArrowImage;
    private TextView priceText;
    private Bundle extras;

    Handler paymentHandler = new PayModeHandler(this);

    int orderId;

    String epayAccount, userId, payPrice;
    String payUrl;
    String totalAmount;
    private DialogBuilder exitDialog, yfbDialog, quickPayDialog;

    private View.OnClickListener clickListener = new PayModeClickListener(this);

    /**
     * Enables or disables the wallet row from two application-level values. A passwordServerUrl of
     * "0" takes precedence and shows the activation prompt. Otherwise a balance of exactly "0.00",
     * or one below the order total, shows the balance prompt, and only then is the normal detail
     * shown. Example: a total of 120.50 with a balance of 100.00 takes the second branch, while
     * equal amounts take the third, since the test is strictly greater.
     */
    private void refreshPayModeState() {
        float price = Float.parseFloat(totalAmount);
        // This check reads the application-level wallet balance.
        String rb = SuningBusinessTravelApplication.getInstance().yifubaoBalance;
        float balance = Float.parseFloat(rb);
        if ("0".equals(SuningBusinessTravelApplication.getInstance().passwordServerUrl)) {
            Spanned flagYFB = Html
                    .fromHtml("<font color='#910304'>"
                            + getResources().getString(
                                    R.string.flight_select_paymode_epa_activate_prompt)
                            + "</FONT>");
            yfbDetailText.setText(flagYFB);
            yfbArrowImage.setVisibility(View.GONE);
            yfbLayout.setEnabled(false);
        } else if("0.00".equals(rb) || price > balance){
            yfbLayout.setEnabled(false);
            Spanned flagYFB = Html
                    .fromHtml("<font color='#910304'>"
                            + getResources().getString(
                                    R.string.flight_select_paymode_epa_balance_prompt)
                            + "</FONT>");
            yfbDetailText.setText(flagYFB);
            yfbArrowImage.setVisibility(View.GONE);
        } else {
            // The row stays enabled and its arrow visible here, since neither earlier branch ran.
            yfbDetailText.setText(R.string.yifubao_pay_detail);
        }
    }

    /**
     * 给出提示对话框
     */
    void showYfbDialog(String string) {
        // Shows the prebuilt wallet dialog, whose OK action is OpenFlightTrackListener; the second
        // button label is passed as empty.
        DialogHelper.showConfirmWithButtons(this, yfbDialog, getResources()
                .getString(R.string.app_name), string, "确定", "");
    }

    void showQuickPayDialog(String string) {
        // Same as showYfbDialog but for the quick-pay dialog, whose OK action is
        // BackToOrderListListener.
        DialogHelper.showConfirmWithButtons(this, quickPayDialog,
                getResources().getString(R.string.app_name), string, "确定", "");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        yfbLayout = (RelativeLayout) findViewById(R.id.flight_paymode_relative_yfb);
        quickPayLayout = (RelativeLayout) findViewById(R.id.flight_paymode_relative_quickpay);
        yfbDetailText = (TextView) findViewById(R.id.flight_yfb_textview_detail);
        quickPayDetailText = (TextView) findViewById(R.id.flight_quickpay_detail);
        quickPayDetailText.setText(R.string.quick_pay_detail);
        yfbArrowImage = (ImageView) findViewById(R.id.flight_yfb_image_arrow);
        priceText = (TextView) findViewById(R.id.flight_price_tv_show);

        // Both dialogs are built once here and only shown later, so showYfbDialog and
        // showQuickPayDialog depend on initViews having run.
        OpenFlightTrackListener dialogOk = new OpenFlightTrackListener(this);
        BackToOrderListListener backToOrderOkListener = new BackToOrderListListener(
                this);
        yfbDialog = DialogHelper.createConfirmDialog(this, dialogOk, null,
                null);
        quickPayDialog = DialogHelper.createConfirmDialog(this,
                backToOrderOkListener, null, null);
    }

    /**
     * 加载订单信息
     */
    private void loadOrderData() {
        extras = getIntent().getExtras();
        orderId = extras.getInt("ordersId");
        // The total arrives as a double and is kept in its String form, which refreshPayModeState
        // parses again; a missing key yields 0.0 from getDouble.
        totalAmount = String.valueOf(extras.getDouble("totleAmount"));
        // The pattern groups thousands and always prints two decimals with at least one integer
        // digit, so 1234.5 becomes "1,234.50" and 0 becomes "0.00".
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        priceText.setText("\uffe5"
                + format.format(Float.parseFloat(totalAmount)));

    }

    /**
     * 设置快捷支付地址
     */
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_select_paymode);
        setTitleRes(R.string.select_paymode);
        initViews();
        loadOrderData();
        refreshPayModeState();

        yfbLayout.setOnClickListener(clickListener);
        quickPayLayout.setOnClickListener(clickListener);
    }

    /**
     * 监听返回键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key down does not reopen the
        // dialog; repeats and every other key return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A new exit dialog is built on every back press; confirming runs PayDoneClickListener
            // and cancelling runs NoOpClickListener.
            exitDialog = DialogHelper.createConfirmDialog(this,
                    new PayDoneClickListener(this),
                    new NoOpClickListener(this), null);
            DialogHelper
                    .showConfirmWithButtons(
                            this,
                            exitDialog,
                            getResources().getString(R.string.app_name),
                            "确定返回后将进入机票订单页面,您可查看订单信息并继续支付", "确定",
                            "取消");
            return true;
        }
        return false;
    }

}
