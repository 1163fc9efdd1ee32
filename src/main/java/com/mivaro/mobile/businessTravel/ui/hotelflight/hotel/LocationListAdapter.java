/*
 * Adapter for the location list screen: a fixed first row is followed by one row per entry in
 * locations. A click puts the chosen name and id into the result Intent and finishes
 * HotelLocationActivity with RESULT_OK. List row n maps to locations index n - 1, and that index
 * travels from getView through LocationItemClickListener to finishWithPosition. setLocations must
 * be called before the list is shown, because getCount reads locations.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.List;
import java.util.Map;

/**
 * 搜索地点场景列表适配器.
 */
class LocationListAdapter extends BaseAdapter
{
    final HotelLocationActivity activity;

    private final Context context;

    /**
     * Raw list whose elements are Maps from key names to ResponseValue. The keys read here are
     * locationName and locationId.
     */
    private List locations;

    public LocationListAdapter(HotelLocationActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Builds the result extras for the clicked row, sets them as the activity result, and then
     * closes the screen, so the caller receives position and positionId. Row 0 returns the fixed
     * first-row text with an empty positionId.
     */
    final void finishWithPosition(int position, int positionId)
    {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        putLocationExtras(extras, position, positionId);
        intent.putExtras(extras);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void putLocationExtras(Bundle extras, int position, int positionId)
    {
        // 位置0表示不限
        if (position == 0)
        {
            extras.putString("position", "不限");
            extras.putString("positionId", "");
        }
        else
        {
            // positionId is already the zero-based data index, so clicking list row 3 reads
            // locations entry 2.
            extras.putString("position",
                    ((ResponseValue) ((Map) locations.get(positionId)).get("locationName")).getValue());
            extras.putString("positionId",
                    ((ResponseValue) ((Map) locations.get(positionId)).get("locationId")).getValue());
        }
    }

    public void setLocations(List locations)
    {
        this.locations = locations;
    }

    public int getCount()
    {
        // One extra row for the fixed first entry: 4 locations give 5 rows.
        return locations.size() + 1;
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Shifts past the fixed first row. For row 0 this is -1 and is never used to index
        // locations.
        final int positionId = position - 1;
        LocationViewHolder holder;
        // 填充列表模板,形成视图
        if (convertView == null)
        {
            holder = new LocationViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_hotel_location_list_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.hotel_location_city_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // 把数据显示到适当位置
        if (position == 0)
        {
            holder.nameView.setText("不限");
        }
        else
        {
            holder.nameView.setText(((ResponseValue) ((Map) locations.get(positionId)).get("locationName")).getValue());
        }
        // 如果单击列表项，则结束当前Activity
        holder.nameView
                .setOnClickListener(new LocationItemClickListener(this, position, positionId));
        return convertView;
    }
}
