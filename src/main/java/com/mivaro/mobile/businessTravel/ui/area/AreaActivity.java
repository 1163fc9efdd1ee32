/*
 * Four-level area picker for province, city, district and street, whose four buttons act as tabs
 * over one ListView. Each level change puts a new AreaAdapter in the ListView. Selecting an item
 * stores its code and moves the highlighted tab down a level, and the item listener then loads the
 * next level. Picking a street returns all names and codes to the caller and finishes the screen.
 * City choices are saved in table_city with a timestamp, and onCreate restores one so the picker
 * can open at the district level. The tab listeners read and reset the package-visible fields
 * directly.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.registry.AreaInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 地区选择 */
public class AreaActivity extends SuningBusinessTravelActivity {
    /**
     * Set when a district is picked, cleared by the province, city and district tab listeners, and
     * returned as "districtCode".
     */
    String districtCode;
    /** 默认地区 */
    protected boolean hasSavedArea = false;
    /** 当前的省份 */
    protected String provinceCode;
    /** 当前的城市 */
    protected String cityCode;
    /**
     * City code as restored from the database. A level-1 pick equal to it skips saveCity; any
     * other pick, or any pick when nothing was restored, writes the city.
     */
    protected String originalCityCode;
    protected Button provinceButton;
    protected Button cityButton;
    protected ListView listView;
    /** 默认地区的省份 */
    protected String provinceName;
    /** 默认地区的城市 */
    private String cityName;
    Button districtButton;
    Button streetButton;
    /**
     * Taken from AppConfig in onCreate before restoreCity, which queries it.
     */
    private TravelDatabaseHelper dbHelper;
    /**
     * Current list adapter, replaced at every level change; refreshList accepts rows only when
     * their level matches this adapter's level.
     */
    protected AreaAdapter adapter;

    /** 返回结果 */
    private void returnResult(AreaInfo areaInfo) {
        // Names come from the button labels and codes from the fields; the street code is read
        // from the picked item, since no street field is kept. The result is set with RESULT_OK
        // and the screen closes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("province", provinceButton.getText().toString());
        bundle.putString("city", cityButton.getText().toString());
        bundle.putString("district",
                districtButton.getText().toString());
        bundle.putString("provinceCode", provinceCode);
        bundle.putString("cityCode", cityCode);
        bundle.putString("districtCode", districtCode);
        bundle.putString("street", streetButton.getText().toString());
        bundle.putString("streetCode", areaInfo.streetCode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void initViews() {
        this.provinceButton = (Button) findViewById(R.id.btn_province);
        this.cityButton = (Button) findViewById(R.id.btn_city);
        this.districtButton = (Button) findViewById(R.id.btn_district);
        this.streetButton = (Button) findViewById(R.id.btn_street);
        // The province tab is highlighted by default and is switched off only when a restored city
        // jumps straight to districts.
        this.provinceButton.setSelected(true);
        this.listView = (ListView) findViewById(R.id.item_list);
        // With a restored city, the province and city labels are filled in and that city's
        // districts are loaded, skipping the first two levels.
        if (this.hasSavedArea) {
            this.provinceButton.setSelected(false);
            this.cityButton.setSelected(false);
            this.districtButton.setSelected(true);
            this.streetButton.setSelected(false);
            this.provinceButton.setText(provinceName);
            this.cityButton.setText(cityName);
            showDistricts(cityCode);
        } else {
            // Level 0 is created with an empty parent code, the same way ProvinceClickListener
            // restarts it.
            this.adapter = new AreaAdapter(this, this.listView, "", 0);
            this.listView.setAdapter(adapter);
        }
        this.provinceButton
                .setOnClickListener(new ProvinceClickListener(this));
        this.cityButton.setOnClickListener(new CityClickListener(this));
        this.districtButton
                .setOnClickListener(new DistrictClickListener(this));
        this.streetButton.setOnClickListener(new StreetClickListener(this));
    }
    
    /**
     * Records the item for levels 0 (province) to 3 (street) and moves the tab highlight to the
     * next level. It does not load the next list, which the item listener does right after this
     * call. Level 3 ends the screen through returnResult.
     */
    public void onItemSelected(AreaInfo areaInfo, int level) {
        switch (level) {
            case 0:
                this.provinceButton.setText(areaInfo.provinceName);
                this.provinceCode = areaInfo.provinceCode;
                this.provinceButton.setSelected(false);
                this.cityButton.setSelected(true);
                this.districtButton.setSelected(false);
                this.streetButton.setSelected(false);
                break;
            case 1:
                this.cityButton.setText(areaInfo.cityName);
                this.cityCode = areaInfo.cityCode;
                this.provinceButton.setSelected(false);
                this.cityButton.setSelected(false);
                this.districtButton.setSelected(true);
                this.streetButton.setSelected(false);
                // Codes compare case-insensitively: with originalCityCode "C1", picking "c1" saves
                // nothing, while picking "C2" runs saveCity.
                if ((this.originalCityCode == null)
                        || (!this.cityCode
                                .equalsIgnoreCase(this.originalCityCode))) {
                    saveCity();
                    break;
                }
                break;
            case 2:
                this.districtButton.setText(areaInfo.districtName);
                this.districtCode = areaInfo.districtCode;
                this.provinceButton.setSelected(false);
                this.cityButton.setSelected(false);
                this.districtButton.setSelected(false);
                this.streetButton.setSelected(true);
                break;
            case 3:
                this.streetButton.setText(areaInfo.streetName);
                returnResult(areaInfo);
                break;
        }
    }

    /**
     * Each show method replaces the adapter; the new AreaAdapter starts the load for its level and
     * code, and the rows arrive later through refreshList.
     */
    public void showCities(String provinceCode) {
        this.adapter = new AreaAdapter(this, this.listView, provinceCode, 1);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Receives loaded rows for a level; levels outside 0 to 3 fall through the switch and are
     * ignored.
     */
    public void refreshList(List areas, int level) {
        switch (level) {
            case 0:
            case 1:
            case 2:
            case 3:
                // A late list of another level (the tab was changed meanwhile) is dropped.
                if (this.adapter != null && this.adapter.level == level)
                    this.adapter.updateItems(areas);
                break;
        }
    }

    /**
     * Checks whether a row with this code exists in the table for areaType 0 to 3. A null code
     * gives false without querying, and an exception from the query is printed and also gives
     * false.
     */
    public boolean hasRecord(int areaType, String code) {
        String sql = null;
        boolean found = false;
        Cursor cursor = null;
        if (code != null) {
            // 转义单引号，防止 SQL 注入
            String escapedCode = code.replace("'", "''");
            switch (areaType) {
                case 0:
                    sql = "select * from table_province where pro_code='"
                            + escapedCode + "'";
                    break;
                case 1:
                    sql = "select * from table_city where citycode='" + escapedCode + "'";
                    break;
                case 2:
                    sql = "select * from table_district where district_code='" + escapedCode + "'";
                    break;
                case 3:
                    sql = "select * from table_street where street_code='" + escapedCode + "'";
                    break;
            }
            try {
                cursor = this.dbHelper.rawQuery(sql);
                // At least one row means the code was found; the finally block closes the cursor
                // on every path.
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    found = true;
                } else {
                    found = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return found;
    }

    /**
     * Loads level 2 for the given city; the rows arrive later through refreshList.
     */
    public void showDistricts(String cityCode) {
        this.adapter = new AreaAdapter(this, this.listView, cityCode, 2);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Loads level 3 for the given district; street picks then end the screen.
     */
    public void showStreets(String districtCode) {
        this.adapter = new AreaAdapter(this, this.listView, districtCode, 3);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Inserts or updates the current city in table_city, with names from the button labels and
     * codes from the fields. datetime is the current local time as yyyy-MM-dd HH:mm:ss, a format
     * whose text order matches time order, so restoreCity's sort on it finds the latest city.
     */
    protected void saveCity() {
        String provinceName = this.provinceButton.getText().toString();
        String cityName = this.cityButton.getText().toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put("citycode", this.cityCode);
        contentValues.put("cityname", cityName);
        contentValues.put("pro_code", this.provinceCode);
        contentValues.put("pro_name", provinceName);
        contentValues.put("datetime", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The hasRecord check chooses between an update keyed on citycode and an insert, so
        // picking a city again refreshes its existing row instead of adding another.
        if (hasRecord(1, this.cityCode)) {
            this.dbHelper.update("table_city", contentValues, new String[]{"citycode"}, new String[]{this.cityCode});
        } else {
            this.dbHelper.insert("table_city", contentValues);
        }
    }

    /**
     * Loads one saved city into the province and city fields, also setting originalCityCode, and
     * returns true if one was found. Any exception is printed and the method returns false.
     */
    protected boolean restoreCity() {
        boolean hasCity = false;
        Cursor cursor = null;
        Intent intent = getIntent();
        String sql = null;
        String code = intent.getStringExtra("code");
        if (code != null) {
            // With a "code" extra, that city is looked up, with single quotes doubled as in
            // hasRecord.
            sql = "select * from table_city where cityCode='"
                    + code.replace("'", "''") + "'";
        } else {
            // Without a code, the row with a non-null pro_name and the latest datetime is taken.
            sql = "select * from table_city where pro_name is not null order by datetime desc limit 1";
        }
        try {
            cursor = this.dbHelper.rawQuery(sql);
            if ((cursor != null)
                    && (cursor.moveToFirst())) {
                String proCode = cursor.getString(cursor
                        .getColumnIndex("pro_code"));
                String proName = cursor.getString(cursor
                        .getColumnIndex("pro_name"));
                String cityCode = cursor.getString(cursor
                        .getColumnIndex("citycode"));
                String cityName = cursor.getString(cursor
                        .getColumnIndex("cityname"));
                this.provinceCode = proCode;
                this.cityCode = cityCode;
                // Kept so that picking the same city again at level 1 skips saveCity.
                this.originalCityCode = this.cityCode;
                this.provinceName = proName;
                this.cityName = cityName;
                hasCity = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return hasCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_area);
        // Must come before restoreCity, which queries this helper.
        this.dbHelper = AppConfig.getInstance().getDatabase();
        // Must come before initViews, which reads hasSavedArea and the restored names and codes.
        this.hasSavedArea = restoreCity();
        setTitleRes(R.string.chooseArea);
        initViews();
    }
}
