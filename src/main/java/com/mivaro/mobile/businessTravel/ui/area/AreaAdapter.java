/*
 * List adapter for one level of AreaActivity. Its constructor starts AreaDataLoader for the given
 * level and parent code, and the rows come back through the activity's refreshList into
 * updateItems. getView shows the name field that matches the level and attaches an
 * AreaItemClickListener carrying the row's AreaInfo. Until rows arrive the list is empty, so an
 * empty view is shown.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.area.AreaDataLoader;
import com.mivaro.mobile.businessTravel.registry.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/** 地区选择 */
public class AreaAdapter extends BaseAdapter {
    /**
     * 0 province, 1 city, 2 district, 3 street; refreshList and the item listener both branch on
     * this value.
     */
    final int level;
    /** Activity */
    final AreaActivity activity;
    private final Handler handler = new Handler();
    private final LayoutInflater inflater;
    /** 地区列表 */
    private List items;
    private final View emptyView;

    public AreaAdapter(AreaActivity activity, ListView listView,
                       String code, int level) {
        this.level = level;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = new ArrayList();
        this.emptyView = inflater.inflate(
                R.layout.component_list_empty_view, null);
        // Only the first adapter on a ListView adds its empty view to the parent; later adapters
        // inflate one but leave the existing empty view in place.
        if (listView.getEmptyView() == null) {
            ((ViewGroup) listView.getParent()).addView(this.emptyView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
            listView.setEmptyView(this.emptyView);
        }
        new AreaDataLoader(this.activity, level).loadArea(code);
    }

    /**
     * Swaps the whole list and posts notifyDataSetChanged through the Handler created with the
     * adapter, so the refresh runs on the thread that built the adapter.
     */
    public void updateItems(List areas) {
        this.items = areas;
        this.handler.post(new RefreshRunnable(this));
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row view is inflated on every call, and the passed convertView is not reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.list_item_area,
                null);
        TextView textView = (TextView) convertView
                .findViewById(R.id.area_name);
        AreaInfo areaInfo = (AreaInfo) getItem(position);
        if (this.level == 0) {
            textView.setText(areaInfo.provinceName);
        } else if (this.level == 1) {
            textView.setText(areaInfo.cityName);
        } else if (this.level == 2) {
            textView.setText(areaInfo.districtName);
        } else if (this.level == 3) {
            textView.setText(areaInfo.streetName);
        }
        convertView.setOnClickListener(new AreaItemClickListener(this, areaInfo));
        return convertView;
    }
}
