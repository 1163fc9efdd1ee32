/*
 * Packs device and app details into two pipe-delimited strings and posts them as sysdata and
 * typedata to the clickOrderUrl base with an empty API path. The context constructor gathers
 * everything up front. The callback constructor leaves both fields null, so getParams then sends
 * null values.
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

public class DeviceInfoRequest extends BaseRequest {

    private String sysData;
    private String typeData;

    // 构造函数
    public DeviceInfoRequest(Context context, String isPost, String ocAction, String meid, String timeStamp) {
        // 于DeviceInfo中声明各属性
        DeviceInfo.setPlatform("Btravel_android");
        DeviceInfo.setChannel(AppUtils.getInternalStoreName());
        // Eight fields joined by seven pipes: version, platform, OS version, model, IMEI, channel,
        // IP and isPost. A null value is appended as the text "null", and a pipe inside any value
        // would shift the fields after it.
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
        // Three fields in a fixed order. For example, ocAction "a", meid "m" and timeStamp "t"
        // give "a|m|t".
        typeData = new StringBuilder()
                .append(ocAction).append("|")
                .append(meid).append("|")
                .append(timeStamp)
                .toString();
    }

    public DeviceInfoRequest(DataCallback hostListener) {
        super(hostListener);
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.getInstance().clickOrderUrl;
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
