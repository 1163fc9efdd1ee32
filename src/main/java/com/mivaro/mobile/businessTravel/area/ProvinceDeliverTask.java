package com.mivaro.mobile.businessTravel.area;

import java.util.List;

/**
 * Hands cached or fetched provinces to the activity as level 0 on the loader's handler thread.
 */
class ProvinceDeliverTask implements Runnable {
    final AreaDataLoader owner;
    private final List provinces;

    ProvinceDeliverTask(AreaDataLoader ownerLoader, List list) {
        this.owner = ownerLoader;
        this.provinces = list;
    }

    public void run() {
        owner.activity.refreshList(provinces, 0);
    }

}
