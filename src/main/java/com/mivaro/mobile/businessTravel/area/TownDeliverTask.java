package com.mivaro.mobile.businessTravel.area;

import java.util.List;

/**
 * Hands cached or fetched streets to the activity as level 3 on the loader's handler thread.
 */
class TownDeliverTask implements Runnable {
    final AreaDataLoader owner;
    private final List towns;

    TownDeliverTask(AreaDataLoader ownerLoader, List list) {
        this.owner = ownerLoader;
        this.towns = list;
    }

    public void run() {
        owner.activity.refreshList(towns, 3);
    }

}
