/*
 * Deletes stored travellers for a user through deleteTraveller.htm, with the base URL picked from
 * octFlag. setTravellers stores a count, the id list and the user id. getParams then sends the
 * count, one numbered pair per id and finally userId.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class DeleteTravellerRequest extends BaseRequest {

    private String userId;
    private int travellerNum;
    /**
     * Starts as an empty list, so calling getParams with a positive travellerNum before
     * setTravellers throws IndexOutOfBoundsException.
     */
    private List travellerIds = new ArrayList();

    public DeleteTravellerRequest(DataCallback requestContext) {
        super(requestContext);
    }

    @Override
    public String getBaseUrl() {
        return "on".equals(SuningBusinessTravelApplication.getInstance().octFlag) ? AppConfig.getInstance().flightOctCurrentUrl
                : AppConfig.getInstance().flightCurrentUrl;
    }

    // travellerNames is accepted but not sent
    public void setTravellers(int travellerNum, List travellerNames, List travellerIds, String userId) {

        this.travellerNum = travellerNum;
        // The caller's list is kept by reference, so later changes to it show up in the next
        // getParams call.
        this.travellerIds = travellerIds;
        this.userId = userId;
    }

    @Override
    public String getApiPath() {

        return "deleteTraveller.htm";
    }

    @Override
    public List getParams() {
        List valuePairs = new ArrayList();
        valuePairs.add(new NameValuePairEntry("travellerNum", String.valueOf(this.travellerNum)));
        // travellerNum drives the loop, not the list size, so the list needs at least travellerNum
        // String entries and any extra ones are ignored. With travellerNum 2 and ids [a, b, c],
        // the pairs are travellerNum=2, travellerId0=a, travellerId1=b, then userId.
        for (int i = 0; i < this.travellerNum; i++) {
            // The cast needs String elements; any other element type throws ClassCastException.
            valuePairs.add(new NameValuePairEntry("travellerId" + i, (String) this.travellerIds.get(i)));
        }
        valuePairs.add(new NameValuePairEntry("userId", this.userId));
        return valuePairs;
    }
}
