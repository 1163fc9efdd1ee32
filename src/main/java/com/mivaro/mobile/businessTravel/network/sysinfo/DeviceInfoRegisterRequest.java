/*
 * Builds the device report for a registration click as two pipe-joined strings, sysdata and
 * typedata. The five-argument constructor sets the platform and channel on DeviceInfo, then joins
 * app version, platform, OS version, model, IMEI, channel, IP address and rd into sysData.
 * getParams sends both strings to clickRegisterUrl with an empty API path. Each part is appended
 * as given, so a null shows up as the text null.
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

/**
 * Same sysdata/typedata layout as DeviceInfoRequest, but sent to clickRegisterUrl.
 */
public class DeviceInfoRegisterRequest extends BaseRequest {

	private String sysData;
	private String typeData;

	// 构造函数
	public DeviceInfoRegisterRequest(Context context, String rd, String valid, String cemid, String timeStamp) {
		// 于DeviceInfo中声明各属性
		DeviceInfo.setPlatform("Btravel_android");
		// Platform and channel are set on DeviceInfo before the getters below read from it.
		DeviceInfo.setChannel(AppUtils.getInternalStoreName());
		// The first seven fields match DeviceInfoRequest in the same order. Only the eighth
		// differs: rd instead of isPost.
		sysData = new StringBuilder()
		.append(DeviceInfo.getAppVersion(context)).append("|") // 应用版本号
		.append(DeviceInfo.getPlatform(context)).append("|") // 操作系统平台简写
		.append(DeviceInfo.getOsVersion(context)).append("|") // 手机操作系统版本号
		.append(DeviceInfo.getDeviceModel(context)).append("|") // 设备型号
		.append(DeviceInfo.getImei(context)).append("|") // imei
		.append(DeviceInfo.getChannel(context)).append("|") // 智能机渠道号
		.append(DeviceInfo.getIpAddress(context)).append("|")
		.append(rd)
		.toString();
		// valid "1", cemid "c" and timeStamp "99" give "1|c|99".
		typeData = new StringBuilder()
		.append(valid).append("|")
		.append(cemid).append("|")
		.append(timeStamp)
		.toString();
	}

	/**
	 * Leaves both fields null, so getParams sends null values.
	 */
	public DeviceInfoRegisterRequest(DataCallback hostListener) {
		super(hostListener);
	}
	
	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().clickRegisterUrl;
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
