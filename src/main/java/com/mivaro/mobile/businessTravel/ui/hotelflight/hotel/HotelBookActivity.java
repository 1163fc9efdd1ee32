/*
 * Hotel booking form. It shows the chosen hotel, dates and price, and collects room count, guest
 * names, arrival time and contact details. After checking them, it hands everything to a
 * HotelBookQuery for submission. onCreate binds views through HotelBookViews, creates the query
 * with this activity's handler and posts message 769; initData reads the launch extras and posts
 * 770. Dialog listeners and the handler call back into the package-level methods here, such as
 * updateTotalPrice, updateGuestFields and submitOrder. submitOrder relies on validateInput filling
 * the order fields from the views within the same call.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelBookQuery;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelBookActivity extends SuningBusinessTravelActivity {
    private HotelBookQuery orderService ;
    public HotelBookViews viewHolder;

    //房间单价
    int orderPrice;

    //order
    private String hotelId;
    /**
     * Set from the application's user id, or "" when that id is null.
     */
    private String memberId;
    private String cityId;
    private String userId;
    private String roomTypeId;
    private String ratePlanId;
    private String checkInDate;
    private String checkOutDate;
    private String roomCount;    //预定几太客房
    private String[] guestNames;//客房入住人姓名
    /**
     * Defaults that validateInput overwrites with the arrival-time buttons' text before any
     * submission.
     */
    private String earliestArriveTime = "12:00";
    String latestArriveTime = "15:00";
    private String linkerName;//联系人姓名
    private String linkerPhone;//联系人电话
    private String remark;//订单备注

    /**
     * Labels for the earliest-arrival and room-count dialogs, loaded from array resources in
     * onCreate.
     */
    CharSequence[] checkInTimes;
    String[] roomCountItems;
    /**
     * Nights stayed, taken from the "daysNum" extra; 0 when that extra is absent.
     */
    int dayCount;

    /**
     * Handed to HotelBookQuery so that query results come back to this activity.
     */
    Handler handler = new HotelBookHandler(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book);
        setTitleRes(R.string.hotelbook_pagetitle);  //title

        //初始化最早到店时间和房间数量选项
        checkInTimes = getResources().getStringArray(R.array.eariest_arrive_time);
        roomCountItems = getResources().getStringArray(R.array.room_count);
        viewHolder = new HotelBookViews(this);
        viewHolder.bindViews();
        orderService = new HotelBookQuery(this, handler);
        // Posted only after the views are bound and orderService exists.
        handler.sendEmptyMessage(769);
    }

    /**
     * 获取客房入住人姓名 空 或者 非法 情况 返回 第一个空的或者非法的 位置 + 1. 合法 返回-1
     */
    private int findInvalidGuestName(String[] guestNames, int roomCount) {
        // Returns 0 when there are fewer name fields than rooms, so the caller shows its message
        // without a position. With 3 rooms and a one-character second name, the result is 2. Empty
        // names are caught here, because isValidGuestName accepts "".
        if(guestNames.length < roomCount){
            return 0;
        }

        for (int i = 0; i < roomCount; i++) {
            // 空 或者 非法 情况
            if(guestNames[i].length() == 0){
                return i+ 1;
            } else if(!isValidGuestName(guestNames[i])){
                return i+ 1;
            }
        }
        return -1;
    }

    /**
     * 获得传递过来的数据
     */
    final void initData() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Each missing string extra becomes "", so later code sees empty text rather than
            // null.
            hotelId = extras.containsKey("hotelId") ? extras.getString("hotelId") : "";
            checkInDate = extras.containsKey("checkInDate") ? extras.getString("checkInDate") : "";
            checkOutDate = extras.containsKey("checkOutDate") ? extras.getString("checkOutDate") : "";
            roomTypeId = extras.containsKey("roomTypeId") ? extras.getString("roomTypeId") : "";
            ratePlanId = extras.containsKey("ratePlanId") ? extras.getString("ratePlanId") : "";
            cityId = SuningBusinessTravelApplication.getInstance().city;
            userId = SuningBusinessTravelApplication.getInstance().userId;

            //赋值
            viewHolder.checkinDate.setText(checkInDate);
            viewHolder.checkoutDate.setText(checkOutDate);

            Bitmap finalBitMap = extras.containsKey("bitmap") ? (Bitmap) extras.get("bitmap") : null;

            String hotelName = extras.containsKey("hotelName") ? extras.getString("hotelName") : "";
            String roomTypeName = extras.containsKey("roomTypeName") ? extras.getString("roomTypeName") : "";

            orderPrice = extras.containsKey("hotelOrderPrice") ? extras.getInt("hotelOrderPrice") : 0;
            // Integer.parseInt throws if "daysNum" holds non-numeric text.
            dayCount = Integer.parseInt(extras.containsKey("daysNum") ? extras.getString("daysNum") : "0");
            // The price starts out for one room; 2 nights at 300 shows "￥600".
            updateTotalPrice(dayCount, 1, orderPrice);

            if (finalBitMap != null) {
                viewHolder.logo.setImageBitmap(finalBitMap);
            } else {
                viewHolder.logo.setImageResource(R.drawable.product_loading);
            }
            viewHolder.hotelName.setText(hotelName);
            viewHolder.hotelType.setText(roomTypeName);
            memberId = SuningBusinessTravelApplication.getInstance().userId==null?"" :SuningBusinessTravelApplication.getInstance().userId;
        }
        //界面相关业务逻辑处理
        viewHolder.checkinDate.setText(checkInDate);
        viewHolder.checkoutDate.setText(checkOutDate);
        viewHolder.linkmanName.setText(SuningBusinessTravelApplication.getInstance().realName);
        viewHolder.linkmanTelphone.setText(SuningBusinessTravelApplication.getInstance().phoneNo);
        handler.sendEmptyMessage(770);
    }

    /**
     * 计算总额
     */
    final void updateTotalPrice(int dayCount, int roomCount, int orderHotelPrice) {
        // For example, 2 nights x 300 x 3 rooms = 1800, shown as "￥1800".
        int totalPrice = dayCount
                            * orderHotelPrice
                            * roomCount;
        String priceTotalStr = Integer.toString(totalPrice);
        viewHolder.orderPrice.setText("￥" + priceTotalStr);
    }

    /**
     * 显示/选择预定房间数量
     */
    void showRoomCountDialog(View mView) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(R.string.hotelbook_roomAount_dialogtitle)
                .setIcon(R.drawable.delivery1)
                .setItems(roomCountItems, new RoomCountListener(this)); //绑定按钮的监听

        AlertDialog dialog = builderSingle.create();
        dialog.show();
    }

    /**
     * 是否是中文
     */
    private boolean isChineseCharacter(Character chr) {
        String ss = chr.toString();
        // Only characters in the basic CJK unified ideograph range U+4E00–U+9FA5 pass; letters,
        // digits and spaces fail.
        return ss.matches("^[\u4e00-\u9fa5]+$");
    }

    /**
     * 显示/选择最早到店时间
     */
    void showCheckInTimeDialog(View mView) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(R.string.hotelbook_checkIn_time_dialogtitle)
                .setIcon(R.drawable.delivery1)
                .setItems(checkInTimes, new CheckInTimeListener(this)); //绑定按钮的监听

        AlertDialog dialog = builderSingle.create();
        dialog.show();
    }

    /**
     * 非法 非空 客房入住人名 ：小于2个汉字 或者 大于6个汉字
     */
    private boolean isValidGuestName(String name) {
        boolean bool = false;
        char[] chars = name.toCharArray();

        int compareLen = name.length();

        // An empty name counts as valid here; both callers test for empty text before relying on
        // this.
        if (compareLen == 0) {
            return true;
        }
        // A valid name has 2 to 6 characters, all of them Chinese: a two-character Chinese name
        // passes, while a seven-character one or any Latin letter fails.
        if (compareLen < 2 || compareLen >6) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (!isChineseCharacter(Character.valueOf(chars[i]))) {
                return false;
            }
        }
        bool = true;

        return bool;
    }

    /**
     * 提交订单
     */
    final void submitOrder(){
        if(validateInput()){  //显示加载框
            showLoadingRes(R.string.hotelbook_waitfor_submitorder);

            //组装入住人
            StringBuilder sb = new StringBuilder();
            // Joins the first roomCount names with commas, so two rooms give "name1,name2"; extra
            // name fields are ignored. roomCount already parsed without error in validateInput.
            for(int i=0; i<Integer.parseInt(this.roomCount); i++){
                if(i!=0){
                    sb.append(",");
                }

                sb.append(guestNames[i]);
            }
            String guestNameStr = sb.toString();

            // The argument order must match setBookingParams' parameters; submitBooking then sends
            // the stored values.
            orderService.setBookingParams(hotelId, memberId, cityId, userId, roomTypeId, ratePlanId, checkInDate, checkOutDate, guestNameStr,
                    linkerName, linkerPhone, roomCount, earliestArriveTime, latestArriveTime, remark);
            orderService.submitBooking();

        }
    }

    /**
     * 验证入住人数据
     */
    private Boolean validateInput(){
        //进行数据校验
        boolean bool = false;

        // Reads every input into the order fields first, since submitOrder uses these values once
        // this returns true.
        roomCount = viewHolder.houseNum.getText().toString();  //买房间的数量
        int guestCount = viewHolder.personNames.length;
        guestNames = new String[guestCount];
        for(int i=0;i<guestCount;i++){
            guestNames[i] = viewHolder.personNames[i].getText().toString(); //入住人姓名
        }
        earliestArriveTime = viewHolder.earliestTimeButton.getText().toString();  //最早到店时间
        latestArriveTime = viewHolder.latestTimeButton.getText().toString();      //最晚到店时间

        linkerName = viewHolder.linkmanName.getText().toString();      //联系人姓名
        linkerPhone = viewHolder.linkmanTelphone.getText().toString();     //联系人电话
        remark = "";

        //非空验证

        int invalidIndex = findInvalidGuestName(guestNames, Integer.parseInt(roomCount));
        // Checks run in a fixed order and only the first failure is shown as a toast. Index 0
        // leaves the position out of the message; any other index names the guest's 1-based
        // position.
        if (invalidIndex >= 0) {  //非法数据
            String guestNamesStr = "";
            if(invalidIndex!=0){
                guestNamesStr = Integer.toString(invalidIndex);
            }
            showToast(getString(R.string.hotelbook_info_name_check1)+guestNamesStr+getString(R.string.hotelbook_info_name_check2));
            return false;
        } else if (earliestArriveTime.length() == 0) {
            showToastRes(R.string.hotelbook_info_earliest_arrive_time_null_check);
            return false;
        } else if(!isValidArriveTime(earliestArriveTime)){  //最早到店时间不能在当前时间之前
            showToastRes(R.string.hotelbook_info_earliest_arrive_time_check);
            return false;
        } else if (linkerName.length() == 0) {
            showToastRes(R.string.hotelbook_info_linker_name_null_check);
            return false;
        } else if (!isValidGuestName(linkerName)) {
            showToastRes(R.string.hotelbook_info_linker_name_check);
            return false;
        } else if (linkerPhone.length() == 0) {
            showToastRes(R.string.hotelbook_info_linker_phone_null_check);
            return false;
        } else if (!isValidPhone(linkerPhone)) {
            showToastRes(R.string.hotelbook_info_linker_phone_check);
            return false;
        } else if(!viewHolder.selector.isChecked()){
            showToastRes(R.string.hotelbook_info_treaty_unchecked_check);
            return false;
        }

        bool = true;
        return bool;
    }

	/*
	 * 根据客房数量（1-5）： 
	 * 例如客房数量为3，显示3个入住人输入框
	 * 多余的输入框隐藏，并且清空其内容 
	 */
    void updateGuestFields(int roomCount) {
        // Counts outside 1..5 leave every field unchanged.
        if (roomCount < 1 || roomCount > 5) {
            return;
        }

        // 根据客房数量（1-5），显示隐藏入住人输入框
        int i = 0;
        // The first guest field is always shown, so roomRows[i] holds the field for guest i+2;
        // roomRows needs 4 entries and personNames 5. With 3 rooms, rows 0 and 1 are shown, rows 2
        // and 3 are hidden, and personNames[3] and [4] are cleared.
        for (i = 0; i < roomCount - 1; i++) {
            viewHolder.roomRows[i].setVisibility(View.VISIBLE);
        }
        for (; i < 4; i++) {
            viewHolder.roomRows[i].setVisibility(View.GONE);
            viewHolder.personNames[i+1].setText("");
        }
    }

    public void showConfirmDialog(SuningBusinessTravelActivity activity,
                                  String message) {

        // Confirm is wired to FinishClickListener, built from this activity and the passed one,
        // and cancel to EmptyClickListener; the dialog title is the app name.
        DialogHelper.showConfirmWithButtons(
                activity,
                DialogHelper.createConfirmDialog(activity,
                        new FinishClickListener(this, activity),
                        new EmptyClickListener(this), null),
                getResources().getString(R.string.app_name),
                message,
                getResources().getString(R.string.pub_confirm),
                getResources().getString(R.string.pub_cancel));
    }

    /****
     * 电话合法性验证
     */
    public boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1; matches() must cover the whole string, so any
        // trailing text fails.
        String regExp = "^1\\d{10}";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public boolean isValidArriveTime(String arriveTime) {
        boolean isValid = false;
        long now = System.currentTimeMillis();
        Date date = new Date();
        date.setTime(now);
        Date arriveDate;

        // Joins the check-in date with the chosen time and parses the result as "yyyy-MM-dd
        // HH:mm". Unparseable text returns false, and any time not before the current moment
        // passes.
        String arriveTimeStr = checkInDate+" "+arriveTime;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            arriveDate = sdf.parse(arriveTimeStr);
        } catch (ParseException e) {
            return isValid;
        }

        if(arriveDate.before(date)){
            isValid = false;
        }else{
            isValid = true;
        }

        return isValid;
    }
}
