/*
 * Shows up to nine saved passengers in fixed view slots so the user can add, delete and pick
 * passengers for a flight order. onCreate starts a passenger query, binds the nine slots, then
 * re-checks the slots the caller marked as chosen. Query and delete results arrive through a
 * Handler, which can store the list with setPassengers, render slots and bind item clicks. Slot i
 * always stands for passengers.get(i). The confirm button validates the adult/child mix, then
 * returns the chosen passengers with result code 20. The back key finishes only when no chosen
 * passenger was deleted and no edit happened.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.flight.callback.PassengerQueryCallback;
import com.mivaro.mobile.businessTravel.flight.callback.PassengerDeleteCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登机人列表
 */
public class PassengerListActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

    /** 登机人列表主布局 */
    LinearLayout listLayout;
    /** 登机人布局 */
    LinearLayout[] passengerLayouts;
    /** 分割线 */ 
    ImageView[] dividerViews;
    /** 登机人复选框 */
    CheckBox[] checkBoxes;
    /** 登机人布局整体 */
    LinearLayout[] itemLayouts;
    /** 登机人姓名 */
    CheckedTextView[] nameViews;
    /** 登机人类型及证件信息 */
    CheckedTextView[] styleViews;
    /** 添加登机人按钮 */
    Button addButton;
    /** 删除登机人按钮 */
    Button deleteButton;
    /** 确定登机人按钮 */
    Button sureButton;

    /** 判断登机人修改后是否删除或添加成功 */
    private String changeSuccess;
    /** 航程类型，“1”表示单程，“0”表示往返 */
    private String flag;
    /** 单程机票日期 */
    private String oneFlightDate;
    /** 往返的去程机票日期 */
    private String goFlightDate;
    /** 往返的回程机票日期 */
    private String comeFlightDate;
    /** 用户Id */
    private String userId;
    /** 删除失败时服务端返回的提示 */
    String errorMessage;

    /**
     * Recounted on each back press, as the number of (saved passenger, deleted id) pairs whose
     * travellerIds match.
     */
    private int changedCount = 0;
    /**
     * Compared with 9 before opening the add page, and lowered by the number of passengers sent
     * for deletion.
     */
    int selectedCount = 0;
    /** 登机人数量 */
    int passengerCount;
    /**
     * Extras of the launching intent. handleEditResult also reads the flight dates from here, not
     * from the result intent, so it depends on restoreCheckedPassengers having run in onCreate.
     */
    private Bundle extrasBundle;
    /** 获取登机人列表网络请求类 */
    private PassengerQueryCallback queryTask;
    /** 删除登机人请求 */
    private PassengerDeleteCallback deleteTask;
    /**
     * Used as the extra key in putFlightExtras, so the edit page receives the action under
     * "addOrChange".
     */
    private String mode = "addOrChange";
    /** 设置标示用来判断登机人是否需要被选中 */
    private String checkFlag = "no";
    /** 获取删除的用户的Id */
    private List deletedIds = new ArrayList();
    /** 获取所有登机人信息的list集合,保存所有登机人信息 */
    List passengers;
    /** 返回回来的已经被选中的登机人的信息 */
    private ArrayList savedPassengers = new ArrayList();
    /** 判断登机人信息是否需要选中的位置 */
    private ArrayList savedPositions;
    /** 被选中登机人的位置标示 */
    private ArrayList selectedPositions;

    /**
     * Given to both the query and delete callbacks, which report their results back to this
     * activity through it.
     */
    private Handler handler = new PassengerListHandler(this);

    /** 绑定登机人条目点击事件 */
    final void bindItemClickListeners() {
        // 把默认显示的9个登机人列表逐个绑定监听事件
        if (passengerCount > 9) {
            // This changes the field itself, so every later loop over passengerCount also stops at
            // nine slots.
            passengerCount = 9;
        }
        int i = 0;
        while (i < passengerCount) {
            // Only the first passengerCount slots get a listener; each gets its own instance,
            // built with this activity.
            itemLayouts[i].setOnClickListener(new PassengerItemClickListener(this));
            i++;
        }

    }

    /**
     * 处理添加或修改登机人页面返回的结果
     * 
     * @param intent
     */
    private void handleEditResult(Intent intent) {
        // changeSuccess stays non-null after any return from the edit page, and onKeyDown then
        // asks the user to confirm again.
        Bundle extras = intent.getExtras();
        changeSuccess = extras.getString("isChangeSucc");
        flag = extras.getString("flag");
        // 单程则取单程机票日期
        if ("1".equals(flag)) {
            oneFlightDate = extrasBundle.getString("flightDate");
        }
        // 往返则取去程和返程的日期
        if ("0".equals(flag)) {
            goFlightDate = extrasBundle.getString("flightDate");
            comeFlightDate = extrasBundle.getString("flightDate1");
        }

        // 取消所有复选框的选中状态
        for (int i = 0; i < 9; i++) {
            // Clears all nine boxes because the list is about to be queried and redrawn, and old
            // positions may no longer match the same passengers.
            checkBoxes[i].setChecked(false);
        }
    }

    /**
     * 登机人信息
     * 
     * @param passengerList
     */
    ArrayList buildPassengerMaps(List passengerList) {
        // A null or empty input gives back an empty list.
        ArrayList lists = new ArrayList();
        if (passengerList != null && passengerList.size() > 0) {
            for (int i = 0; i < passengerList.size(); i++) {
                Map passengerMap = new HashMap();
                // Keys carry the passenger's index as a suffix: the passenger at index 2 is stored
                // as "usersId2", "firstName2" and so on, each in its own map. usersId and
                // travellerId keep their raw value; the rest are taken as strings.
                passengerMap.put("usersId" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("usersId")).getValue());
                passengerMap.put("firstName" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("firstName")).getString());
                passengerMap.put("cardType" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("cardType")).getString());
                passengerMap.put("idCode" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("idCode")).getString());
                passengerMap.put("travellerType" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("travellerType")).getString());
                passengerMap.put("travellerId" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("travellerId")).getValue());
                // Only travellerType "2" entries get a birthday key. An empty string is stored
                // when the server map has no birthday, so a reader can always find the key.
                if ("2".equals(((ResponseValue) ((Map) passengerList.get(i)).get("travellerType")).getString())) {
                    if (((Map) passengerList.get(i)).containsKey("birthday")) {
                        passengerMap.put("birthday" + i, ((ResponseValue) ((Map) passengerList.get(i)).get("birthday")).getString());
                    } else {
                        passengerMap.put("birthday" + i, "");
                    }

                }
                lists.add(i, passengerMap);
            }

            return lists;
        }
        return lists;
    }

    /** 初始化布局 */
    private void initPassengerViews() {
        // All nine slots are fixed in the layout; the arrays below index them 0 to 8 so slot i can
        // be paired with passengers.get(i).
        listLayout = (LinearLayout) findViewById(R.id.flight_passenger_list_layout);

        passengerLayouts = new LinearLayout[9];
        passengerLayouts[0] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_one);
        passengerLayouts[1] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_two);
        passengerLayouts[2] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_three);
        passengerLayouts[3] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_four);
        passengerLayouts[4] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_five);
        passengerLayouts[5] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_six);
        passengerLayouts[6] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_seven);
        passengerLayouts[7] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_eight);
        passengerLayouts[8] = (LinearLayout) findViewById(R.id.flight_passenger_list_linearLayout_nine);

        dividerViews = new ImageView[9];
        dividerViews[0] = (ImageView) findViewById(R.id.flight_passenger_list_divider_one);
        dividerViews[1] = (ImageView) findViewById(R.id.flight_passenger_list_divider_two);
        dividerViews[2] = (ImageView) findViewById(R.id.flight_passenger_list_divider_three);
        dividerViews[3] = (ImageView) findViewById(R.id.flight_passenger_list_divider_four);
        dividerViews[4] = (ImageView) findViewById(R.id.flight_passenger_list_divider_five);
        dividerViews[5] = (ImageView) findViewById(R.id.flight_passenger_list_divider_six);
        dividerViews[6] = (ImageView) findViewById(R.id.flight_passenger_list_divider_seven);
        dividerViews[7] = (ImageView) findViewById(R.id.flight_passenger_list_divider_eight);
        dividerViews[8] = (ImageView) findViewById(R.id.flight_passenger_list_divider_nine);

        checkBoxes = new CheckBox[9];
        checkBoxes[0] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_one);
        checkBoxes[1] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_two);
        checkBoxes[2] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_three);
        checkBoxes[3] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_four);
        checkBoxes[4] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_five);
        checkBoxes[5] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_six);
        checkBoxes[6] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_seven);
        checkBoxes[7] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_eight);
        checkBoxes[8] = (CheckBox) findViewById(R.id.flight_passenger_list_checkBox_nine);

        itemLayouts = new LinearLayout[9];
        itemLayouts[0] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_one);
        itemLayouts[1] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_two);
        itemLayouts[2] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_three);
        itemLayouts[3] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_four);
        itemLayouts[4] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_five);
        itemLayouts[5] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_six);
        itemLayouts[6] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_seven);
        itemLayouts[7] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_eight);
        itemLayouts[8] = (LinearLayout) findViewById(R.id.flight_passenger_list_layout_nine);

        nameViews = new CheckedTextView[9];
        nameViews[0] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_one);
        nameViews[1] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_two);
        nameViews[2] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_three);
        nameViews[3] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_four);
        nameViews[4] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_five);
        nameViews[5] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_six);
        nameViews[6] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_seven);
        nameViews[7] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_eight);
        nameViews[8] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_name_nine);

        styleViews = new CheckedTextView[9];
        styleViews[0] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_one);
        styleViews[1] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_two);
        styleViews[2] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_three);
        styleViews[3] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_four);
        styleViews[4] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_five);
        styleViews[5] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_six);
        styleViews[6] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_seven);
        styleViews[7] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_eight);
        styleViews[8] = (CheckedTextView) findViewById(R.id.flight_passenger_list_checkedTextView_style_nine);
        // 初始化布局
        hideAllViews();
    }

    /** 隐藏所有布局 */
    final void hideAllViews() {
        // Hides the whole list and clears the text and check state of every slot, so redrawing
        // after a query never shows stale names or ticks.
        listLayout.setVisibility(View.GONE);

        for (int i = 0; i < 9; i++) {
            passengerLayouts[i].setVisibility(View.GONE);
            dividerViews[i].setVisibility(View.GONE);
            checkBoxes[i].setVisibility(View.GONE);
            checkBoxes[i].setChecked(false);
            itemLayouts[i].setVisibility(View.GONE);
            nameViews[i].setVisibility(View.GONE);
            nameViews[i].setText("");
            styleViews[i].setVisibility(View.GONE);
            styleViews[i].setText("");
        }
    }

    /** 获取登机人列表信息 */
    final void requestPassengerList() {
        // A new callback is built on each call. The user id is kept in the field because the
        // delete request sends it too.
        queryTask = new PassengerQueryCallback(this, handler);
        userId = SuningBusinessTravelApplication.getInstance().userId;
        queryTask.setUserId(userId);
        queryTask.queryPassengers();
        // The loading indicator goes up after the request has started.
        showLoadingRes(R.string.loading);
    }

    /**
     * 获取订单填写页与上个登机人列表中保存的已经被选中的登机人信息
     */
    private void restoreCheckedPassengers() {
        // Only flag "1" (one way) or "0" (round trip) reads checkFlag. Any other flag leaves
        // checkFlag at "no" and savedPositions null, so nothing is re-checked.
        extrasBundle = getIntent().getExtras();
        flag = extrasBundle.getString("flag");
        if ("1".equals(flag)) {
            oneFlightDate = extrasBundle.getString("flightDate");
            checkFlag = extrasBundle.getString("checkFlag");
            if ("checked".equals(checkFlag)) {
                // Positions arrive as strings of slot indexes, e.g. ["0","3"], which check boxes 0
                // and 3 below. Each must parse to 0 to 8, or the array lookup throws.
                savedPositions = extrasBundle.getStringArrayList("positionList");
                savedPassengers = (ArrayList) extrasBundle.get("passageList");
            }
        }
        // 往返则取去程和返程的日期
        if ("0".equals(flag)) {
            goFlightDate = extrasBundle.getString("flightDate");
            comeFlightDate = extrasBundle.getString("flightDate1");
            checkFlag = extrasBundle.getString("checkFlag");
            if ("checked".equals(checkFlag)) {
                savedPositions = extrasBundle.getStringArrayList("positionList");
                savedPassengers = (ArrayList) extrasBundle.get("passageList");
            }
        }
        // 设置选中状态
        if (savedPositions != null) {
            for (int j = 0, size = savedPositions.size(); j < size; j++) {
                // This must run after hideAllViews, which unchecks every box, or the restored
                // ticks would be cleared.
                checkBoxes[Integer.valueOf((String) savedPositions.get(j)).intValue()].setChecked(true);
            }

        }

    }

    /** 创建按钮 */
    private void initButtons() {
        addButton = (Button) findViewById(R.id.flight_passenger_list_add);
        deleteButton = (Button) findViewById(R.id.flight_passenger_list_delete);
        sureButton = (Button) findViewById(R.id.flight_passenger_list_sure);
    }

    /**
     * 设置按钮监听事件
     */
    private void setButtonListeners() {
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * 判断按钮是否有选中的
     * 
     */
    private boolean hasCheckedPassenger() {

        // Scans all nine boxes, hidden ones too; hideAllViews leaves hidden slots unchecked, so
        // only visible ticks count.
        boolean isChecked = false;
        for (int i = 0; i < 9; i++) {
            if (checkBoxes[i].isChecked()) {
                isChecked = true;
            }
        }
        return isChecked;
    }

    public void putFlightExtras(Intent intent, String action) {

        // The key is the value of mode, so the edit page receives "addOrChange" mapped to action, e.g.
        // "add".
        intent.putExtra(mode, action);
        // 航程类型，“1”表示单程，“0”表示往返
        if ("1".equals(flag)) {
            // With a flag other than "1" or "0", only the mode extra is sent.
            intent.putExtra("flag", "1");
            intent.putExtra("oneFlightDate", oneFlightDate);
        }
        if ("0".equals(flag)) {
            intent.putExtra("flag", "0");
            intent.putExtra("goFlightDate", goFlightDate);
            intent.putExtra("comeFlightDate", comeFlightDate);
        }
    }

    public void setErrorMessage(String s) {
        errorMessage = s;
    }

    public void setPassengers(List list) {
        passengers = list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Switches on resultCode, not requestCode. Code 100 also re-shows the list and re-enables
        // the three buttons before querying again; 1000 only handles the result and queries again.
        // Other codes are ignored.
        switch (resultCode) {
        default:
            break;

        case 100:
            handleEditResult(intent);
            listLayout.setVisibility(View.VISIBLE);
            addButton.setEnabled(true);
            deleteButton.setEnabled(true);
            sureButton.setEnabled(true);
            requestPassengerList();
            break;

        case 1000:
            handleEditResult(intent);
            requestPassengerList();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.flight_passenger_list_add:
            // 设置登机人列表最多只能有9个
            if (selectedCount >= 9) {
                // The add page is opened with request code 100.
                showToastRes(R.string.flight_passenger_list_add_prompt);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, PassengerAddOrChangeActivity.class);
                putFlightExtras(intent, "add");
                startActivityForResult(intent, 100);
            }

            break;
        case R.id.flight_passenger_list_delete:
            // 如果登机人列表有内容，点击删除后才能发起删除请求
            if (passengerCount > 0) {
                // 设置登机人列表最多只能有9个
                if (passengerCount > 9) {
                    // Caps at nine here as well, so the loop below never goes past the slot
                    // arrays.
                    passengerCount = 9;
                }
                // 被选中的登机人位置集合
                List checkedList = new ArrayList();
                // 被选中的登机人的ID
                List snList = new ArrayList();
                int count = 0;
                for (int i = 0; i < passengerCount; i++) {

                    if (checkBoxes[i].isChecked()) {
                        count++;
                        checkedList.add(String.valueOf(i));
                        // The id comes from the passenger at the same index as the box, which
                        // relies on slot order matching the passengers list.
                        snList.add(String.valueOf(((ResponseValue) ((Map) passengers.get(i)).get("travellerId")).getValue()));
                        // Unlike snList, deletedIds is never reset here. It builds up over every
                        // delete, so the back key can tell whether a chosen passenger was removed.
                        deletedIds.add(String.valueOf(((ResponseValue) ((Map) passengers.get(i)).get("travellerId")).getValue()));
                    }
                }

                // selectedCount is lowered as soon as the request is sent, before the server
                // answers.
                selectedCount = selectedCount - count;
                if (count == 0) {
                    showToastRes(R.string.flight_passenger_list_delete_prompt);
                } else {
                    deleteTask = new PassengerDeleteCallback(this, handler);
                    // Sends the checked slot indexes alongside the travellerIds, with the user id
                    // saved by requestPassengerList.
                    deleteTask.setParams(count, checkedList, snList, userId);
                    deleteTask.deletePassengers();
                }
            }

            break;
        case R.id.flight_passenger_list_sure:
            // 没有勾选登机人时提示用户勾选登机人
            if (!hasCheckedPassenger()) {
                showToastRes(R.string.flight_passenger_list_sure_no_passenger_prompt);
            } else {
                ArrayList list = new ArrayList();
                if (passengerCount > 9) {
                    passengerCount = 9;
                }
                selectedPositions = new ArrayList();
                int index = 0;
                int adultCount = 0;
                int childrenCount = 0;
                // 取出被选中的登机人的信息
                for (int s = 0; s < passengerCount; s++) {
                    if (checkBoxes[s].isChecked()) {
                        // Chosen passengers keep slot order. Types other than "1" or "2" are
                        // counted as neither adult nor child.
                        list.add(index++, (Map) passengers.get(s));
                        if ("1".equals(((ResponseValue) ((Map) passengers.get(s)).get("travellerType")).getString())) {
                            adultCount += 1;
                        }
                        if ("2".equals(((ResponseValue) ((Map) passengers.get(s)).get("travellerType")).getString())) {
                            childrenCount += 1;
                        }
                        // 获取选中的登机人的在列表中的位置
                        selectedPositions.add(String.valueOf(s));
                    }
                }
                // 判断登机人中是否有成人
                if (adultCount == 0) {
                    showToastRes(R.string.flight_passenger_list_sure_no_adult_prompt);
                } else {
                    // 每个成人最多能带2张儿童票
                    if (adultCount * 2 >= childrenCount) {
                        // 结束当前页面，带着被选中的登机人信息返回
                        Intent result = new Intent();
                        // One map holds every chosen passenger under index-suffixed keys, and the
                        // list holds that same map once per passenger. So
                        // passengerList.get(i).get("travellerId" + i) finds passenger i, which is
                        // how onKeyDown reads the saved list.
                        Map map = new HashMap();
                        ArrayList passengerList = new ArrayList();
                        int size = list.size();
                        if (list != null && size > 0) {
                            for (int i = 0; i < size; i++) {
                                map.put("usersId" + i, ((ResponseValue) ((Map) list.get(i)).get("usersId")).getValue());
                                map.put("firstName" + i, ((ResponseValue) ((Map) list.get(i)).get("firstName")).getString());
                                map.put("cardType" + i, ((ResponseValue) ((Map) list.get(i)).get("cardType")).getString());
                                map.put("idCode" + i, ((ResponseValue) ((Map) list.get(i)).get("idCode")).getString());
                                map.put("travellerType" + i, ((ResponseValue) ((Map) list.get(i)).get("travellerType")).getString());
                                map.put("travellerId" + i, ((ResponseValue) ((Map) list.get(i)).get("travellerId")).getValue());
                                passengerList.add(i, map);
                            }
                            // 判断是否需要将登机人信息在订单填写页中被选中
                            result.putExtra("checkFlag", "checked");
                            result.putExtra("passengerList", passengerList);
                            result.putStringArrayListExtra("positionList", selectedPositions);
                            // Result code 20 carries the chosen passengers, their slot positions
                            // and checkFlag "checked" back to the caller.
                            setResult(20, result);
                            finish();
                        }
                    } else if (adultCount + childrenCount > 9) {
                        showToastRes(R.string.flight_passenger_list_sure_num_prompt);
                    } else {
                        showToastRes(R.string.flight_passenger_list_sure_passenger_rule_prompt);
                    }
                }

            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. initPassengerViews must run before
        // restoreCheckedPassengers, because it creates the box array that restoring ticks.
        setContentView(R.layout.activity_passenger_list);
        requestPassengerList();
        setTitleRes(R.string.flight_passenger_list_title);
        initPassengerViews();
        initButtons();
        // 判断是否有需要选中的
        restoreCheckedPassengers();
        // 绑定按钮监听事件
        setButtonListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回时判断已保存的选中登机人是否已被删除
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ("checked".equals(checkFlag)) {
                int size = savedPassengers.size();
                int deletedSize = deletedIds.size();
                changedCount = 0;
                // Both branches compare every saved passenger with every deleted id, just with the
                // loops nested in a different order. The count is the number of matching pairs;
                // each saved id is turned into a string to match the deleted id strings.
                if (size >= deletedSize) {

                    for (int i = 0; i < size; i++) {
                        for (int j = 0; j < deletedSize; j++) {
                            if (((Map) savedPassengers.get(i)).get("travellerId" + i).toString().equals(deletedIds.get(j))) {
                                changedCount++;
                            }
                        }
                    }
                } else if (size < deletedSize) {
                    for (int i = 0; i < deletedSize; i++) {
                        for (int j = 0; j < size; j++) {
                            if (((Map) savedPassengers.get(j)).get("travellerId" + j).toString().equals(deletedIds.get(i))) {
                                changedCount++;
                            }
                        }
                    }
                }
                // 已保存的登机人被删除时（根据travellerId判断），清除选中并提示重新选择
                if (changedCount != 0) {
                    for (int i = 0; i < 9; i++) {
                        checkBoxes[i].setChecked(false);
                    }
                    showToastRes(R.string.flight_passenger_list_sure_choose_again_prompt);
                }
                // 登机人有过修改时提示用户重新选择并确定
                else if (changeSuccess != null) {
                    showToast("请选择登机人并确定！");
                } else {
                    if (changedCount == 0) {
                        deletedIds.clear();
                        // deletedIds is cleared only on this clean exit.
                        finish();
                    }
                }

            } else {
                finish();
            }
            // The back key is always consumed here, even when the page stays open.
            return true;
        }

        return false;
    }

}
