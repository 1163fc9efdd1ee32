/*
 * Requests the list of regions at one administrative level under a parent code, using the shared
 * HTTP base URL. The level given at construction picks both the endpoint and the name of the
 * parent-code parameter.
 */
package com.mivaro.mobile.businessTravel.network.region;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class RegionListRequest extends BaseRequest {

	/**
	 * 初始化属性
	 * 
	 * @param hostListener
	 * @param level
	 *            0:省
	 * @param level
	 *            1:市
	 * @param level
	 *            2:区/县
	 * @param level
	 *            3:乡镇
	 */

	private String regionCode;
	private int level;

	public RegionListRequest(DataCallback hostListener, String regionCode,
			int level) {
		super(hostListener);
		this.level = level;
		this.regionCode = regionCode;
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpBase;
	}

	@Override
	public String getApiPath() {
		// Any level other than 0, 1 or 2, including negative values and values above 3, falls
		// through to the town endpoint.
		if (level == 0) {
			return "SNiPhoneProvinceView";
		} else if (level == 1) {
			return "SNiPhoneCityView";
		} else if (level == 2) {
			return "SNiPhoneDistrictView";
		} else {
			return "SNiPhoneTownView";
		}
	}

	@Override
	public List getParams() {
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("storeId",
				"10052"));
		// Level 0 sends only storeId, so regionCode is ignored. Level 1 sends it as provinceCode.
		// A level outside 0 to 3 adds no code parameter, even though getApiPath maps that level to
		// the town endpoint.
		if (level == 1) {
			params.add(new NameValuePairEntry(
					"provinceCode", this.regionCode));
		}

		if (level == 2) {
			params.add(new NameValuePairEntry(
					"cityID", this.regionCode));
		}
		if (level == 3) {
			params.add(new NameValuePairEntry(
					"distID", this.regionCode));
		}
		return params;
	}

}
