/*
 * List adapter that shows the static CityPicker.cities array one name per row, reusing recycled
 * rows through a TextViewHolder stored as the view's tag.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

class CityListAdapter extends BaseAdapter
{
  final CityPicker cityPicker;

  CityListAdapter(CityPicker cityPicker)
  {
    this.cityPicker = cityPicker;
  }
  
  public int getCount()
  {
    return CityPicker.cities.length;
  }
  
  /**
   * getItem returns null and getItemId returns 0 for every row, so a row can be told apart only by
   * its position.
   */
  public Object getItem(int position)
  {
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextViewHolder holder;
    
    if (convertView == null) {
      convertView = this.cityPicker.inflater.inflate(R.layout.city_list_item, null);
      holder = new TextViewHolder();
      holder.textView = ((TextView)convertView.findViewById(R.id.city_name));
      convertView.setTag(holder);
    } else {
      holder = (TextViewHolder)convertView.getTag();
    }
    
    // Row backgrounds form one group: top for the first row, bottom for the last, center for the
    // rest; with a single city, position 0 is both first and last and gets the top background
    // because that test comes first.
    if (position == 0) {
      convertView.setBackgroundResource(R.drawable.item_bg_home_top);
    }
    else if (position == getCount() - 1) {
      convertView.setBackgroundResource(R.drawable.item_bg_home_bottom);
    }
    else {
      convertView.setBackgroundResource(R.drawable.item_bg_home_center);
    }
    
    holder.textView.setText(CityPicker.cities[position]);
    
    return convertView;
  }
}
