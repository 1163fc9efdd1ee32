/*
 * Lists the user's receiving addresses and returns one of them to the calling screen as result
 * extras. Each row in addressList.items is a Map from field name to ResponseValue. The constructor
 * builds the query callback and delete presenter around the shared AddressHandler and that same
 * holder, and onCreate prepares the holder, wires the views and starts the query behind a loading
 * message. Results from the edit screen (request code 10) and the new-address screen (request code
 * 60) are merged into those maps. A selected row, or the first row when backing out in select
 * mode, is copied into an Intent whose keys partly differ from the map's.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.flight.callback.AddressDeletePresenter;
import com.mivaro.mobile.businessTravel.flight.callback.AddressQueryCallback;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChangeReceivingAddressActivity extends SuningBusinessTravelActivity {

    ListView addressListView;
    TextView emptyTextView;

    /**
     * Shared with addressRequest, which received it in the constructor; rows are read by the
     * adapter and buildResultIntent and written by onActivityResult.
     */
    final AddressListHolder addressList = new AddressListHolder();
    List addressNoList;
    SuningBusinessTravelApplication app;

    // 数据加载
    private final AddressQueryCallback addressRequest;
    final AddressDeletePresenter addressDeleteRequest;

    /**
     * Row that an edit result with request code 10 overwrites; as a field it starts at 0.
     */
    int editIndex;
    int selectedIndex;
    int pageIndex;
    String productCityCode;
    String addressId;
    /**
     * Only affects the back key: when true, leaving sends the first row back as the result.
     */
    boolean isSelectMode = false;

    LinearLayout buttonsView;
    LinearLayout confirmDeleteView;
    private TextView confirmButton;
    private TextView modifyButton;
    private TextView deleteButton;
    private TextView newAddressButton;
    private RelativeLayout mainView;

    AddressAdapter addressAdapter;

    /**
     * Initialized as a field so it already exists when the constructor body passes it to both
     * request objects; clickListener likewise exists before initViews registers it.
     */
    private final Handler handler = new AddressHandler(this);
    private View.OnClickListener clickListener = new AddressActionClickListener(this);

    /**
     * Field initializers run before this body, so handler is non-null here; both final request
     * fields have no initializer and must be assigned in this constructor.
     */
    public ChangeReceivingAddressActivity() {
        addressDeleteRequest = new AddressDeletePresenter(handler);
        addressRequest = new AddressQueryCallback(handler, addressList, this);
    }

    // 用选中的地址构造返回结果
    public Intent buildResultIntent() {
        Intent intent = new Intent();
        // Requires at least one row: with an empty list getSelectedIndex still returns 0 and
        // get(0) throws; a row missing any of these keys throws on getString.
        Map map = (Map) addressList.items.get(getSelectedIndex());
        // Map keys are renamed on the way out: recipient becomes name, tel becomes phonenumber,
        // addressNo becomes addressId and city becomes cityCode.
        intent.putExtra("name", ((ResponseValue) map.get("recipient")).getString());
        intent.putExtra("phonenumber", ((ResponseValue) map.get("tel")).getString());
        intent.putExtra("address", ((ResponseValue) map.get("address")).getString());
        intent.putExtra("addressContent", ((ResponseValue) map.get("addressContent")).getString());
        intent.putExtra("addressId", ((ResponseValue) map.get("addressNo")).getString());
        intent.putExtra("cityCode", ((ResponseValue) map.get("city")).getString());
        intent.putExtra("province", ((ResponseValue) map.get("province")).getString());
        intent.putExtra("district", ((ResponseValue) map.get("district")).getString());
        intent.putExtra("town", ((ResponseValue) map.get("town")).getString());
        intent.putExtra("provinceName", ((ResponseValue) map.get("provinceName")).getString());
        intent.putExtra("cityName", ((ResponseValue) map.get("cityName")).getString());
        intent.putExtra("districtName", ((ResponseValue) map.get("districtName")).getString());
        intent.putExtra("townName", ((ResponseValue) map.get("townName")).getString());
        // Only this path adds from; the back-key result in onKeyDown carries the same thirteen
        // address keys without it.
        intent.putExtra("from", "1");
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled or failed returns change nothing; the two request codes are checked
        // separately, and any other code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) // 编辑地址返回
            {
                // Writes the edit screen's extras back into the row at editIndex, mapping name to
                // recipient, phonenumber to tel and cityCode to city; the id comes from the
                // addressNo extra, not addressId, and usedByEasilyBuy is copied from the extras.
                try {
                    ((Map) addressList.items.get(editIndex)).put("recipient", new ResponseValue(intent
                            .getStringExtra("name")));
                    ((Map) addressList.items.get(editIndex)).put("tel", new ResponseValue(intent
                            .getStringExtra("phonenumber")));
                    ((Map) addressList.items.get(editIndex)).put("address", new ResponseValue(intent
                            .getStringExtra("address")));
                    ((Map) addressList.items.get(editIndex)).put("addressContent", new ResponseValue(intent
                            .getStringExtra("addressContent")));
                    ((Map) addressList.items.get(editIndex)).put("addressNo", new ResponseValue(intent
                            .getStringExtra("addressNo")));
                    ((Map) addressList.items.get(editIndex)).put("province", new ResponseValue(intent
                            .getStringExtra("province")));
                    ((Map) addressList.items.get(editIndex)).put("city", new ResponseValue(intent
                            .getStringExtra("cityCode")));
                    ((Map) addressList.items.get(editIndex)).put("district", new ResponseValue(intent
                            .getStringExtra("district")));
                    ((Map) addressList.items.get(editIndex)).put("town", new ResponseValue(intent
                            .getStringExtra("town")));
                    ((Map) addressList.items.get(editIndex)).put("provinceName", new ResponseValue(intent
                            .getStringExtra("provinceName")));
                    ((Map) addressList.items.get(editIndex)).put("cityName", new ResponseValue(intent
                            .getStringExtra("cityName")));
                    ((Map) addressList.items.get(editIndex)).put("districtName", new ResponseValue(intent
                            .getStringExtra("districtName")));
                    ((Map) addressList.items.get(editIndex)).put("townName", new ResponseValue(intent
                            .getStringExtra("townName")));
                    ((Map) addressList.items.get(editIndex)).put("usedByEasilyBuy", new ResponseValue(intent
                            .getStringExtra("usedByEasilyBuy")));
                } catch (Exception e) {
                    // An exception part-way leaves the earlier fields already replaced; the
                    // adapter is still refreshed below.
                    e.printStackTrace();
                }
                addressAdapter.notifyDataSetChanged();
            }
            // A new address is appended as a fresh map with the same keys as an edited row.
            if (requestCode == 60) {

                try {
                    Map map = new HashMap();
                    map.put("recipient", new ResponseValue(intent.getStringExtra("name")));
                    map.put("tel", new ResponseValue(intent.getStringExtra("phonenumber")));
                    map.put("address", new ResponseValue(intent.getStringExtra("address")));
                    map.put("addressContent", new ResponseValue(intent.getStringExtra("addressContent")));
                    map.put("addressNo", new ResponseValue(intent.getStringExtra("addressNo")));
                    map.put("province", new ResponseValue(intent.getStringExtra("province")));
                    map.put("city", new ResponseValue(intent.getStringExtra("cityCode")));
                    map.put("district", new ResponseValue(intent.getStringExtra("district")));
                    map.put("town", new ResponseValue(intent.getStringExtra("town")));
                    map.put("provinceName", new ResponseValue(intent.getStringExtra("provinceName")));
                    map.put("cityName", new ResponseValue(intent.getStringExtra("cityName")));
                    map.put("districtName", new ResponseValue(intent.getStringExtra("districtName")));
                    map.put("townName", new ResponseValue(intent.getStringExtra("townName")));
                    // New rows always start with usedByEasilyBuy set to 0 instead of reading it
                    // from the result.
                    map.put("usedByEasilyBuy", new ResponseValue("0"));
                    addressList.items.add(map);

                    // Runs after the row is appended, so a failure here is caught while the new
                    // row stays in the list.
                    addressNoList.add(intent.getStringExtra("addressNo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if building the row failed, switching from the empty message to the
                // list.
                emptyTextView.setVisibility(View.INVISIBLE);
                addressListView.setVisibility(View.VISIBLE);
                // A new adapter is built and attached instead of only notifying, so the list has
                // an adapter even if none was set before this result.
                addressAdapter = new AddressAdapter(this, addressList.items, false);
                addressListView.setAdapter(addressAdapter);
                addressAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeaddress);
        setTitleRes(R.string.change_receive_address);
        // initList prepares the holder before the query starts, since the query callback was built
        // around the same holder.
        addressList.initList();
        initViews();
        // Both extras are null when the caller did not supply them.
        productCityCode = getIntent().getStringExtra("productCityCode");
        addressId = getIntent().getStringExtra("addressId");
        pageIndex = 0;

        addressRequest.requestQuery();
        showLoadingRes(R.string.message_wait);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the application-wide addressEditMode to 1 whenever this screen is destroyed, so
        // anything reading it afterwards sees that value.
        SuningBusinessTravelApplication.getInstance().addressEditMode = 1;
    }

    public void initViews() {

        mainView = (RelativeLayout) findViewById(R.id.changeaddress_main_view);
        AppUtils.setRepeatBackground(this, mainView);
        deleteButton = (TextView) findViewById(R.id.deleteAddressTextView);
        buttonsView = (LinearLayout) findViewById(R.id.button_view_id);
        confirmDeleteView = (LinearLayout) findViewById(R.id.confirmAndDeleteView);
        emptyTextView = (TextView) findViewById(R.id.no_address_content_textview);
        app = (SuningBusinessTravelApplication) getApplication();
        addressListView = (ListView) findViewById(R.id.order_listview);
        confirmButton = (TextView) findViewById(R.id.confirmAddressTextView);
        modifyButton = (TextView) findViewById(R.id.modifyAddressButton);
        newAddressButton = (TextView) findViewById(R.id.newAddressButton);
        // All four buttons share one AddressActionClickListener, which receives this activity and
        // has to tell them apart by view.
        newAddressButton.setOnClickListener(clickListener);
        modifyButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isSelectMode) // 如果地址列表不为空，返回第一个地址；如果为空，finish页面
            {
                // In select mode the first row, not the checked one, is returned; with no rows the
                // screen closes without setting a result, so the caller gets the default
                // RESULT_CANCELED.
                if (addressList.items != null && addressList.items.size() > 0) {
                    Intent intent = new Intent();
                    // Builds the same thirteen extras as buildResultIntent from row 0, with the
                    // same key renaming.
                    intent.putExtra("name", ((ResponseValue) ((Map) addressList.items.get(0)).get("recipient")).getString());
                    intent.putExtra("phonenumber", ((ResponseValue) ((Map) addressList.items.get(0)).get("tel")).getString());
                    intent.putExtra("address", ((ResponseValue) ((Map) addressList.items.get(0)).get("address")).getString());
                    intent.putExtra("addressContent", ((ResponseValue) ((Map) addressList.items.get(0)).get("addressContent"))
                            .getString());
                    intent.putExtra("addressId", ((ResponseValue) ((Map) addressList.items.get(0)).get("addressNo")).getString());
                    intent.putExtra("cityCode", ((ResponseValue) ((Map) addressList.items.get(0)).get("city")).getString());
                    intent.putExtra("province", ((ResponseValue) ((Map) addressList.items.get(0)).get("province")).getString());
                    intent.putExtra("district", ((ResponseValue) ((Map) addressList.items.get(0)).get("district")).getString());
                    intent.putExtra("town", ((ResponseValue) ((Map) addressList.items.get(0)).get("town")).getString());
                    intent.putExtra("provinceName", ((ResponseValue) ((Map) addressList.items.get(0)).get("provinceName")).getString());
                    intent.putExtra("cityName", ((ResponseValue) ((Map) addressList.items.get(0)).get("cityName")).getString());
                    intent.putExtra("districtName", ((ResponseValue) ((Map) addressList.items.get(0)).get("districtName")).getString());
                    intent.putExtra("townName", ((ResponseValue) ((Map) addressList.items.get(0)).get("townName")).getString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return false;

    }

    /**
     * Scans every row and keeps the last one whose entry in the adapter's static checked map is
     * true, so rows 1 and 3 checked gives 3; with nothing checked, or no rows, it returns 0.
     */
    final int getSelectedIndex() {
        // Also stores the result in the selectedIndex field as a side effect.
        selectedIndex = 0;
        int i = 0;
        for (int count = addressList.items.size(); i < count; i++) {
            // Unboxing the Boolean means every row index needs an entry in the checked map, or
            // this throws.
            if ((Boolean) AddressAdapter.getCheckedMap().get(i)) {
                selectedIndex = i;
            }
        }

        return selectedIndex;
    }

    @Override
    protected void onResume() {
        // Only defers to the superclass; the list is not reloaded when the user comes back to this
        // screen.
        super.onResume();
    }
}
