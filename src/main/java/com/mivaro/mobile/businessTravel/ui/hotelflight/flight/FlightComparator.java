/*
 * Wraps FlightActivity.compareFlights as a raw Comparator so that flight result maps can be
 * sorted; the activity alone decides the order.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import java.util.Comparator;
import java.util.Map;

/**
 * 机票排序器
 */
class FlightComparator implements Comparator {
    final FlightActivity activity;

    FlightComparator(final FlightActivity flightActivity) {
        this.activity = flightActivity;
    }
    @Override
    //由FlightActivity的比较方法实现的比较器
    public int compare(Object map1, Object map2) {//不能将Object对象换成Map对象，否则该方法的签名将与Comparator冲突
        return compareMaps((Map) map1, (Map) map2);
    }

    public int compareMaps(Map map1, Map map2) {
        return activity.compareFlights(map1, map2);
    }
}
