package com.mivaro.mobile.businessTravel.area;

import java.util.List;

/**
 * Hands cached or fetched districts to the activity as level 2 on the loader's handler thread.
 */
class DistrictDeliverTask implements Runnable {
    final AreaDataLoader owner;
    private final List districts;

    DistrictDeliverTask(AreaDataLoader ownerLoader, List list) {
        this.owner = ownerLoader;
        this.districts = list;
    }

    public void run() {
        owner.activity.refreshList(districts, 2);
    }

}
