/*
 * Sorts flight maps by price for FlightActivity, delegating each comparison to its comparePrice.
 * The sort direction is read from priceSortAsc on every call, so the flag must not change while a
 * sort is running.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders flight maps with comparePrice. When priceSortAsc is false the arguments are swapped, which
 * reverses the order.
 */
class FlightPriceComparator implements Comparator {
    final FlightActivity activity;

    FlightPriceComparator(FlightActivity activity) {
        super();
        this.activity = activity;
    }

    public int compareMaps(Map first, Map second) {
        if(this.activity.priceSortAsc) {
            return this.activity.comparePrice(first, second).intValue();
        }

        return this.activity.comparePrice(second, first).intValue();
    }

    /**
     * Raw Comparator: every element must be a Map, otherwise the cast throws ClassCastException.
     */
    public int compare(Object first, Object second) {
        return this.compareMaps(((Map)first), ((Map)second));
    }
}
