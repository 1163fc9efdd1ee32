/*
 * Describes a request that updates a stored traveller at modifyTraveller.htm. setTravellerFields
 * copies seven of its arguments into fields, and getParams later turns those fields into seven
 * pairs, URL-encoding the name. The host is flightOctCurrentUrl when the application's switchFlag
 * is "on" and flightCurrentUrl otherwise.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ModifyTravellerRequest extends BaseRequest {
    private String travellerId;
    private String userId;
    private String travellerType;
    private String firstName;
    private String cardType;
    private String idCode;
    private String birthday;

    public ModifyTravellerRequest(DataCallback context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        if ("on".equals(SuningBusinessTravelApplication.getInstance().switchFlag)) {
            return AppConfig.getInstance().flightOctCurrentUrl;
        }

        return AppConfig.getInstance().flightCurrentUrl;

    }

    /**
     * The traveller argument is stored as firstName; only seven of the nine arguments are kept,
     * and password and phone are not among them.
     */
    public void setTravellerFields(String travellerId, String userId, String travellerType,
                                   String traveller, String password,String cardType, String idCode, String birthday,
                                   String phone) {
        this.travellerId = travellerId;
        this.userId = userId;
        this.travellerType = travellerType;
        this.firstName = traveller;
        this.cardType = cardType;
        this.idCode = idCode;
        this.birthday = birthday;


    }

    @Override
    public String getApiPath() {
        return "modifyTraveller.htm";
    }

    @Override
    public List getParams() {
        List params = new ArrayList();
        params.add(new NameValuePairEntry("travellerId", travellerId));
        params.add(new NameValuePairEntry("userId", userId));
        params.add(new NameValuePairEntry("travellerType", travellerType));
        // The one-argument URLEncoder.encode uses the platform default charset and throws
        // NullPointerException for a null name, so setTravellerFields must first supply a non-null
        // traveller. For example, a space in the name becomes "+".
        params.add(new NameValuePairEntry("firstName", URLEncoder.encode(firstName)));
        params.add(new NameValuePairEntry("cardType", cardType));
        params.add(new NameValuePairEntry("idCode", idCode));
        params.add(new NameValuePairEntry("birthday", birthday));


        return params;
    }
}
