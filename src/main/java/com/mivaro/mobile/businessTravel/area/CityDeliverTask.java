package com.mivaro.mobile.businessTravel.area;

import java.util.List;

/**
 * Hands cached or fetched cities to the activity as level 1 on the loader's handler thread.
 */
class CityDeliverTask implements Runnable {
    final AreaDataLoader owner;
    private final List cities;

    CityDeliverTask(AreaDataLoader ownerLoader, List list) {
        this.owner = ownerLoader;
        this.cities = list;
    }

    public void run() {
        owner.activity.refreshList(cities, 1);
    }

}
