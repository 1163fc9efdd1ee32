/*
 * Works like DeviceInfoRequest, except that typedata is passed in whole instead of being built
 * from three parts. The target is the clickPhoneUrl base with an empty API path.
 */
package com.mivaro.mobile.businessTravel.network.sysinfo;

import android.content.Context;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;
import com.mivaro.mobile.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoSimpleRequest extends BaseRequest {

	private String sysData;
	private String typeData;

	// 构造函数
	public DeviceInfoSimpleRequest(Context context, String isPost, String typeStr) {
		// 于DeviceInfo中声明各属性
		DeviceInfo.setPlatform("Btravel_android");
		DeviceInfo.setChannel(AppUtils.getInternalStoreName());
		// Eight pipe-separated fields in the same order as DeviceInfoRequest, ending with isPost.
		// A null isPost is appended as "null".
		sysData = new StringBuilder()
		.append(DeviceInfo.getAppVersion(context)).append("|") // 应用版本号
		.append(DeviceInfo.getPlatform(context)).append("|") // 操作系统平台简写
		.append(DeviceInfo.getOsVersion(context)).append("|") // 手机操作系统版本号
		.append(DeviceInfo.getDeviceModel(context)).append("|") // 设备型号
		.append(DeviceInfo.getImei(context)).append("|") // imei
		.append(DeviceInfo.getChannel(context)).append("|") // 智能机渠道号
		.append(DeviceInfo.getIpAddress(context)).append("|")
		.append(isPost)
		.toString();
		// Stored as given, with no delimiting or checking, so a null typeStr is sent as a null
		// typedata value.
		typeData = typeStr;
	}

	/**
	 * Leaves sysData and typeData null, but getParams still adds both entries.
	 */
	public DeviceInfoSimpleRequest(DataCallback hostListener) {
		super(hostListener);
	}
	
	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().clickPhoneUrl;
	}

	@Override
	public String getApiPath() {
		return "";
	}

	@Override
	public List getParams() {
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("sysdata", sysData));
		params.add(new NameValuePairEntry("typedata", typeData));
		return params;
	}

}
