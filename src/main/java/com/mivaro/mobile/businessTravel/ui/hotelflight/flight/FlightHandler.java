/*
 * Applies flight-search outcomes to FlightActivity, reading and writing the activity's adapter,
 * leg lists, sort flags and date fields directly. It uses the no-argument Handler constructor, so
 * it runs on the Looper of the thread that built it. A result message refreshes the date button
 * and the list for the current leg. Error and empty messages clear the adapter. Message 515 moves
 * the end date and queries the return leg. Every case except 515 ends by dismissing the loading
 * dialog, because 515 starts a fresh request that needs the dialog to stay up.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.List;
import java.util.Map;

class FlightHandler extends Handler {
    final FlightActivity activity;

    FlightHandler(final FlightActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 512:
                // The date button shows startTime for trip type 1 and endTime for trip type 2,
                // matching the leg being listed.
                switch(activity.adapter.getTripType()){
                    case 1:
                        activity.todayButton.setText(activity.startTime);
                        break;
                    case 2:
                        activity.todayButton.setText(activity.endTime);
                        break;
                    default:
                        break;
                }


                activity.refreshViewState();
                Map resultMap = (Map) msg.obj;
                if (resultMap != null) {
                    // The result map must hold a ResponseValue under "flightList". Its list feeds
                    // both the adapter and the per-leg copy.
                    List mapList = ((ResponseValue) resultMap.get("flightList")).getList();
                    // 更新数据适配器
                    activity.adapter.setData(resultMap, mapList);
                    // 加载去程票或返程票更新相应的列表数据
                    switch (activity.adapter.getTripType()) {
                        case 1:
                            // Results replace the earlier ones of the same leg.
                            activity.forthFlights.clear();
                            activity.forthFlights.addAll(mapList);
                            break;
                        case 2:
                            activity.backFlights.clear();
                            activity.backFlights.addAll(mapList);
                            break;
                        default:
                            break;
                    }
                    // Both sort flags are reset before sortFlightList, so each new result starts
                    // from the same sort state and not the one left by the previous list.
                    activity.priceSortAsc = false;
                    activity.timeSortAsc = false;
                    activity.sortFlightList();
                    // Setting the adapter again rebinds the list view to the freshly sorted data.
                    activity.flightListView.setAdapter(activity.adapter);
                }
                break;
            case 562:
                String errorDesc = msg.obj.toString();
                activity.showToast(errorDesc);
                activity.adapter.setData(null, null);
                activity.refreshViewState();
                activity.adapter.notifyDataSetChanged();
                break;
            case 513:
                activity.showToastRes(R.string.flight_list_no_data_prompt);
                activity.adapter.setData(null, null);
                activity.refreshViewState();
                activity.adapter.notifyDataSetChanged();
                break;
            case 514:
                activity.dismissLoadingDialog();
                activity.showToastRes(R.string.get_intent_fail);
                activity.adapter.setData(null, null);
                activity.refreshViewState();
                activity.adapter.notifyDataSetChanged();
                break;
            case 515:
                String endDate = activity.endTime;
                // shiftDate receives the old end date and startTime. The query then swaps the
                // cities, searching endCity to startCity on the new endTime.
                activity.endTime = activity.shiftDate(endDate, activity.startTime);
                activity.todayButton.setText(activity.endTime);
                activity.flightQueryTask.setParams(activity.endCity, activity.startCity, activity.endTime);
                activity.flightQueryTask.submitRequest();
                activity.showLoadingRes(R.string.loading);
                return;
            default:
                break;
        }

        activity.dismissLoadingDialog();
    }
}
