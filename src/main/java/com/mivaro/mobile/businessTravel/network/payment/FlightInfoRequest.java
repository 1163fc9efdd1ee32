/*
 * Describes a flight information query. setFlightQuery stores the origin airport, destination
 * airport and flight date, and getParams later sends them to flightInfo.htm as three pairs. The
 * host is picked from the application's switchFlag each time getBaseUrl runs.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class FlightInfoRequest extends BaseRequest {
    private String orgAirport;
    private String desAirport;
    private String flyDate;

    public FlightInfoRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // Only the exact string "on" selects flightOctCurrentUrl; null, "off" or any other value
        // falls back to flightCurrentUrl.
        if ("on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
            return AppConfig.getInstance().flightOctCurrentUrl;
        }

        return AppConfig.getInstance().flightCurrentUrl;

    }

    /**
     * Call this before getParams; otherwise the three fields are still null and are passed to
     * NameValuePairEntry as null values.
     */
    public void setFlightQuery(String orgAirport, String desAirport, String flyDate) {
        this.orgAirport = orgAirport;
        this.desAirport = desAirport;
        this.flyDate = flyDate;
    }

    @Override
    public String getApiPath() {
        return "flightInfo.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("orgAirport", orgAirport));
        params.add(new NameValuePairEntry("desAirport", desAirport));
        params.add(new NameValuePairEntry("flyDate", flyDate));
        return params;
    }
}
