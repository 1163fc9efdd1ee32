/*
 * Loads one level of a four-level area hierarchy (level 0 provinces, 1 cities, 2 districts, 3
 * streets) and hands it to AreaActivity. loadArea records the parent code and first tries the
 * matching SQLite table; only when loadFromCache returns false does it start a RegionListRequest,
 * whose parsed response arrives in onResult. Both paths build a list of AreaInfo with only that
 * level's code and name filled, then post a level-specific deliver task to the handler, which
 * calls activity.refreshList on the handler's thread. onResult also writes rows the activity does
 * not yet know into the cache, tagged with parentCode, so a later load of the same parent can be
 * served from the cache.
 */
package com.mivaro.mobile.businessTravel.area;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.registry.AreaInfo;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.region.RegionListRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.area.AreaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AreaDataLoader implements ResponseCallback {
	/** 地区等级 */
	private int level;
	/** The activity showing the area lists */
	AreaActivity activity;
	/**
	 * Wraps this loader and is the callback given to every RegionListRequest this loader starts.
	 */
	private AdapterCallback request;
	/**
	 * Every result list goes to the activity through this handler, including cache hits that
	 * loadArea finds synchronously.
	 */
	private Handler handler;
	/** Code of the parent area */
	private String parentCode;
	/** The SQLite database */
	private TravelDatabaseHelper database;
	
	public AreaDataLoader(AreaActivity activity, int level) {
		this.level = level;
		// new Handler() binds to the calling thread's Looper, so construct this on a thread that
		// has one. Cached and fetched lists are posted back to that thread.
		this.handler = new Handler();
		this.activity = activity;
		this.request = new AdapterCallback(this);
		/* database连接 */
		database = AppConfig.getInstance().getDatabase();
		
	}
	
	/* 插入省份信息 */
	private void insertProvince(String name, String code) {
		// Each insert stamps its row with the current local time as yyyy-MM-dd HH:mm:ss; province
		// rows are the roots of the hierarchy and carry no parent code.
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String curDate = sdf.format(new java.util.Date());
		values.put("pro_code", code);
		values.put("pro_name", name);
		values.put("datetime", curDate);
		database.insert("table_province", values);
	}
	
	/* 插入街道信息 */
	private void insertStreet(String districtCode,String streetCode, String streetName) {
		// Streets are tied to their district by district_code, the column that the level 3 branch
		// of loadFromCache filters on.
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDate = sdf.format(new java.util.Date());
		values.put("district_code", districtCode);
		values.put("street_code", streetCode);
		values.put("street_name", streetName);
		values.put("datetime", curDate);
		database.insert("table_street", values);
	}
	
	/* 插入城市信息 */
	private void insertCity(String pro_code,String pro_name,String city_code, String city_name) {
		// City rows carry the parent province's code and name; pro_code is the column that the
		// level 1 branch of loadFromCache filters on.
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDate = sdf.format(new java.util.Date());
		values.put("pro_code", pro_code);
		values.put("pro_name", pro_name);
		values.put("citycode", city_code);
		values.put("cityname", city_name);
		values.put("datetime", curDate);
		database.insert("table_city", values);
	}
	
	/* 插入区县信息 */
	private void insertDistrict(String cityCode,String district_code, String district_name) {
		// District rows link to their city through citycode, the column that the level 2 branch of
		// loadFromCache filters on.
		ContentValues values = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDate = sdf.format(new java.util.Date());
		values.put("citycode", cityCode);
		values.put("district_code", district_code);
		values.put("district_name", district_name);
		values.put("datetime", curDate);
		database.insert("table_district", values);
	}
	
	/* load area from local database */
	private boolean loadFromCache(String areaid) {
		// Returns true only when rows were found and a deliver task was posted; it returns false
		// when no rows match, when level is outside 0 to 3, or when any exception is caught, and
		// loadArea then asks the server.
		Cursor cursor = null;
		List areaList = new ArrayList();
		try {
			// An empty province table matches none of the later level checks, so the method falls
			// through to false.
			if (this.level == 0) { // 加载省份或直辖市列表
				/* 数据库查询 */
				cursor = database.rawQuery("select * from table_province");
				if (cursor != null && cursor.moveToFirst()) {
					AreaInfo prov = new AreaInfo();
					prov.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
					prov.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
					areaList.add(prov);
					while (cursor.moveToNext()) {
						AreaInfo areaInfo = new AreaInfo();
						areaInfo.provinceCode = cursor.getString(cursor
								.getColumnIndex("pro_code"));
						areaInfo.provinceName = cursor.getString(cursor
								.getColumnIndex("pro_name"));
						areaList.add(areaInfo);
					}
					handler.post(new ProvinceDeliverTask(this, areaList));
					return true;
				}
			}
			if (this.level == 1) { // 加载城市列表
				// sqlEscapeString wraps areaid in single quotes and doubles any quote inside it,
				// making it a single string literal; rows come back sorted by citycode.
				String sql = "select * from table_city where pro_code="
						+ DatabaseUtils.sqlEscapeString(areaid) + " order by citycode";
				cursor = database.rawQuery(sql);
				// The cache is used here only when two or more cities match, so a province with
				// exactly one cached city goes to the server. The new cursor starts before the
				// first row, so moveToNext reads every row.
				if (cursor != null && cursor.getCount() > 1) {
					while (cursor.moveToNext()) {
						AreaInfo areaInfo = new AreaInfo();
						areaInfo.cityCode = cursor.getString(cursor
								.getColumnIndex("citycode"));
						areaInfo.cityName = cursor.getString(cursor
								.getColumnIndex("cityname"));
						areaList.add(areaInfo);
					}
					handler.post(new CityDeliverTask(this, areaList));
					return true;
				}
			}
			if (this.level == 2) { // 加载区县列表
				// SQLite matches column names regardless of case, so cityCode finds the citycode
				// column written by insertDistrict.
				String sql = "select * from table_district where cityCode="
						+ DatabaseUtils.sqlEscapeString(areaid);
				cursor = database.rawQuery(sql);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						AreaInfo areaInfo = new AreaInfo();
						areaInfo.districtCode = cursor.getString(cursor
								.getColumnIndex("district_code"));
						areaInfo.districtName = cursor.getString(cursor
								.getColumnIndex("district_name"));
						areaList.add(areaInfo);
					}
					handler.post(new DistrictDeliverTask(this, areaList));
					return true;
				}
			}
			if (this.level == 3) { // 加载街道列表
				String sql = "select * from table_street where district_code="
						+ DatabaseUtils.sqlEscapeString(areaid);
				cursor = database.rawQuery(sql);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						AreaInfo areaInfo = new AreaInfo();
						areaInfo.streetCode = cursor.getString(cursor
								.getColumnIndex("street_code"));
						areaInfo.streetName = cursor.getString(cursor
								.getColumnIndex("street_name"));
						areaList.add(areaInfo);
					}
					handler.post(new TownDeliverTask(this, areaList));
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed even after a return, which does not affect the posted task
			// because its list was fully read out of the cursor first.
			if (cursor != null)
				cursor.close();
		}
		return false;
	}
	
	/* Load areas from the local cache, or from the server when none are cached */
	public void loadArea(String areaid) {
		// parentCode must be set before the request starts, because onResult writes it as the
		// parent column of every new cache row.
		parentCode = areaid;
		if (!loadFromCache(areaid)) {
			new RegionListRequest(request, areaid, level).execute();
		}
	}
	
	@Override
	public void onResult(Map areaMap) {
		// Each level reads its own response key and entry fields; for example, level 2 reads
		// distNo and distName from the entries of districtList.
		List areaInfoList = new ArrayList();
		AreaInfo areaInfo = null;
		if (level == 0) {
			List proList = ((ResponseValue) areaMap
					.get("provinceList")).getList();
			// Province caching is decided once, from the first entry's code: if
			// activity.hasRecord(0, code) is false, every province is inserted, otherwise none
			// are, so provinceList must hold at least one entry.
			String firstRecord = ((ResponseValue) ((Map) proList.get(0))
					.get("provinceCode")).getString();
			boolean alreadyCached = activity.hasRecord(0,firstRecord);
			for (int i = 0, size = proList.size(); i < size; i++) {
				String proname = ((ResponseValue) ((Map) proList.get(i))
						.get("provinceName")).getString();
				String proid = ((ResponseValue) ((Map) proList.get(i))
						.get("provinceCode")).getString();
				areaInfo = new AreaInfo();
				areaInfo.provinceCode = proid;
				areaInfo.provinceName = proname;
				areaInfoList.add(areaInfo);
				if (alreadyCached == false) {
					insertProvince(proname, proid);
				}
			}
			handler.post(new ProvinceDeliverTask(this, areaInfoList));
		} else if (level == 1) {
			List cityList = ((ResponseValue) areaMap.get("cityList")).getList();
			for (int i = 0, size = cityList.size(); i < size; i++) {
				String cityname = ((ResponseValue) ((Map) cityList.get(i)).get("cityName")).getString();
				String cityid = ((ResponseValue) ((Map) cityList.get(i)).get("cityNo")).getString();
				// City entries also carry provinceName, which is stored with parentCode as the
				// province code in each new city row.
				String proname = ((ResponseValue) ((Map) cityList.get(i)).get("provinceName")).getString();
				areaInfo = new AreaInfo();
				areaInfo.cityCode = cityid;
				areaInfo.cityName = cityname;
				areaInfo.provinceName = proname;
				areaInfoList.add(areaInfo);
				// The other levels check each code separately, so with codes A, B and C where only
				// B is known, A and C are inserted.
				if (activity.hasRecord(1,cityid) == false) {
					insertCity(parentCode,proname,cityid,cityname);
				}
			}
			handler.post(new CityDeliverTask(this, areaInfoList));
		} else if (level == 2) {
			List districtList = ((ResponseValue) areaMap.get("districtList")).getList();
			for (int i = 0, size = districtList.size(); i < size; i++) {
				String districtname = ((ResponseValue) ((Map) districtList
						.get(i)).get("distName")).getString();
				String districtID = ((ResponseValue) ((Map) districtList
						.get(i)).get("distNo")).getString();
				areaInfo = new AreaInfo();
				areaInfo.districtCode = districtID;
				areaInfo.districtName = districtname;
				areaInfoList.add(areaInfo);
				if (activity.hasRecord(2,districtID) == false) {
					insertDistrict(parentCode,districtID,districtname);
				}
			}
			handler.post(new DistrictDeliverTask(this, areaInfoList));
		} else if (level == 3) {
			List townList = ((ResponseValue) areaMap.get("townList")).getList();
			for (int i = 0, size = townList.size(); i < size; i++) {
				String streetName = ((ResponseValue) ((Map) townList.get(i)).get("townName")).getString();
				String streetCode = ((ResponseValue) ((Map) townList.get(i)).get("townNo")).getString();
				areaInfo = new AreaInfo();
				areaInfo.streetCode = streetCode;
				areaInfo.streetName = streetName;
				areaInfoList.add(areaInfo);
				if (activity.hasRecord(3,streetCode) == false) {
					insertStreet(parentCode,streetCode,streetName);
				}
			}
			handler.post(new TownDeliverTask(this, areaInfoList));
		}
		// The helper is closed after each server result, once all inserts are done; the cache path
		// in loadFromCache does not close it.
		if (database != null) {
			database.close();
		}
	}
	/**
	 * Nothing is posted on failure, so the activity gets no refreshList call for this load.
	 */
	@Override
	public void onError(int errorType, String errorMessage) {
		
	}
}
