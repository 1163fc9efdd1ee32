/*
 * Comparator that orders flight maps by departure time. The text comes from the activity's
 * getDepartureTime and is parsed with a shared SimpleDateFormat. The direction comes from
 * timeSortAsc at each comparison.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Map;

class FlightDateComparator implements Comparator {
    final FlightActivity activity;
    /**
     * A SimpleDateFormat keeps parse state, so this instance must not be used by two threads at
     * the same time.
     */
    private final SimpleDateFormat dateFormat;

    FlightDateComparator(FlightActivity activity, SimpleDateFormat dateFormat) {
        super();
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    /**
     * Parses the departure time text of each map with dateFormat and compares the resulting dates.
     * The order is descending when timeSortAsc is false.
     */
    public int compareDates(Map m1, Map m2) {
        // Stays 0 when either time fails to parse, so such a pair compares as equal and the sort
        // carries on.
        int retVal = 0;
        try {

            // timeSortAsc is read on every call, so flipping it between sorts reverses the order
            // without a new comparator. An earlier departure against a later one gives a negative
            // result when ascending and a positive one when descending.
            if(this.activity.timeSortAsc) {
                retVal = this.dateFormat.parse(this.activity.getDepartureTime(m1)).compareTo(this.dateFormat.parse(this.activity.getDepartureTime(m2)));
            }
            else {
                retVal = this.dateFormat.parse(this.activity.getDepartureTime(m2)).compareTo(this.dateFormat.parse(this.activity.getDepartureTime(m1)));
            }
        }
        catch(ParseException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    public int compare(Object first, Object second) {
        return this.compareDates(((Map)first), ((Map)second));
    }
}
