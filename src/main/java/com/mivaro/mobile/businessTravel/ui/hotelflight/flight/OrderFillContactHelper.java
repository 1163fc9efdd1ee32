/*
 * Fills the contact and mailing-address part of the order form from the user data held by the
 * application singleton. It finds the views in the activity's layout, copies in the user name,
 * address and phone number, and labels the address button by whether an address exists. The
 * button's click handling is passed to a ReceivingAddressClickListener built with this helper.
 * initContactViews must run after the activity has set its content view, because it looks every
 * view up by id.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderFillContactHelper {

    public OrderFillActivity activity;

    /** 联系人信息list */
    public List contacts;
    /**
     * 用户信息表
     */
    TravelDatabaseHelper userInfo;
    /** 收件人信息 */
    public TextView sendCustomerView;
    /** 邮寄地址信息 */
    public TextView sendAddressView;
    /** 邮政编码 */
    public TextView postalCodeView;
    /** 修改按钮 */
    public Button changeAddressButton;

    /** 订单联系人（乘机人）姓名 */
    public EditText customerNameEdit;
    /** 订单联系人（乘机人）手机 */
    public EditText customerPhoneEdit;
    /** 发件信息 */
    public String sendAddress;

    /**
     * Stores the activity so later view lookups go through its layout, and takes the database
     * handle from the AppConfig singleton at construction time.
     */
    public OrderFillContactHelper(OrderFillActivity activity) {
        this.activity = activity;
        userInfo = AppConfig.getInstance().getDatabase();
    }

    /** 初始化联系人信息 */
    public void initContactViews() {
        // A fresh list is made on each call, so calling this again drops any contacts already
        // gathered.
        contacts = new ArrayList();
        customerNameEdit = (EditText) activity.findViewById(R.id.bookCustomer);
        customerPhoneEdit = (EditText) activity.findViewById(R.id.bookCustomerCel);
        sendCustomerView = (TextView) activity.findViewById(R.id.send_customer);
        sendAddressView = (TextView) activity.findViewById(R.id.send_address);
        postalCodeView = (TextView) activity.findViewById(R.id.postal_code);
        changeAddressButton = (Button) activity.findViewById(R.id.change_send_address);
        sendCustomerView.setText(SuningBusinessTravelApplication.getInstance().userName);

        sendAddressView.setText(SuningBusinessTravelApplication.getInstance().address);

        // 如果地址为空则显示“新增配送地址”，否则显示“更改配送地址”
        if (!"".equals(SuningBusinessTravelApplication.getInstance().address)
                && SuningBusinessTravelApplication.getInstance().address != null) {
            changeAddressButton.setText("更改配送地址");

        } else {
            changeAddressButton.setText("新增配送地址");

        }

        postalCodeView.setText(SuningBusinessTravelApplication.getInstance().phoneNo);

        customerNameEdit.setText(SuningBusinessTravelApplication.getInstance().userName);
        customerPhoneEdit.setText(SuningBusinessTravelApplication.getInstance().phoneNo);

        if (TextUtils.isEmpty(customerNameEdit.getText().toString())) {
            customerNameEdit.setText(SuningBusinessTravelApplication.getInstance().userName);
        }

        if (TextUtils.isEmpty(customerPhoneEdit.getText().toString())) {
            customerPhoneEdit.setText(SuningBusinessTravelApplication.getInstance().phoneNo);
        }
        // The listener gets the helper, not the activity, so it can reach the address views and
        // fields stored here.
        changeAddressButton.setOnClickListener(new ReceivingAddressClickListener(this));

    }

}
