/*
 * Runnable that passes the already sorted names to buildLetterIndex along with the picker's cache
 * and selectedPosition. It then hands a CityListUpdater to the picker's handler to refresh the
 * list.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

/**
 * 城市字母索引缓存建立 执行方法
 *
 */
class CityIndexTask implements Runnable{
    /**
     * Must already be sorted, since the index is built without sorting.
     */
    private final String[] sortedNames;
    /**
     * Provides the cache, selectedPosition and handler that run uses.
     */
    final CityPicker owner;

    CityIndexTask(final CityPicker cityPicker,final String[] names){
        this.owner = cityPicker;
        this.sortedNames = names;
    }

    @Override
    public void run() {
        /*缓存各字母起始位置index*/
        PinyinIndexUtils.buildLetterIndex(sortedNames, owner.cache, owner.selectedPosition, false);

        // Posted to the picker's handler so the list update runs on that handler's thread.
        owner.handler.post(new CityListUpdater(this, sortedNames));
    }
}
