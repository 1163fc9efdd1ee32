/*
 * Grid adapter for one calendar page, where each cell shows a string from the activity's
 * dateItems. A cell's colour depends on where its position falls against the activity's
 * leadingDays, currentMonthStart and selectedDay fields. Cells at or before leadingDays, and cells
 * from currentMonthStart on, are grey with no background. The selected cell is white on a flight
 * or hotel background, and the rest are black. The constructor also stores a layout inflater on
 * the activity, and getView uses that inflater.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

class CalendarDayAdapter extends BaseAdapter {
    final CustomCalendarActivity activity;
	/**
	 * Compared with "flight" and "hotel" to choose the selected cell's background; any other value
	 * leaves that cell with whatever background it already had.
	 */
	private String bizType = "";

    public CalendarDayAdapter(CustomCalendarActivity activity,String bizType) {
        super();
        this.activity = activity;
		this.bizType = bizType;
		// getView inflates through this field, so the adapter must be built before the grid asks
		// it for views.
		activity.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        return activity.dateItems.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the date text; callers read dateItems directly.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;
        NameViewHolder holder;
        if(convertView == null) {
            convertView = activity.inflater.inflate(R.layout.calendar_item, null);
            holder = new NameViewHolder();
            holder.nameView = ((TextView)convertView);
            convertView.setTag(holder);
            dayView = ((TextView)convertView);
        }
        else {
            holder = (NameViewHolder) convertView.getTag();
            dayView = ((TextView)convertView);
        }

        holder.nameView.setText(((CharSequence)activity.dateItems.get(position)));
        // Height is set again on every bind, as 52 dp converted to pixels for the current screen.
        dayView.setHeight(AppUtils.dpToPx(activity, 52.0F));
        // Reset first, because convertView may be a recycled cell that was disabled while it was
        // the selected day.
        holder.nameView.setEnabled(true);
        // Checked in this order, so the grey ranges win over the selection; for example, with
        // leadingDays 3 and currentMonthStart 33, positions 0 to 3 and 33 onward are grey even if
        // selectedDay is one of them.
        if(position <= activity.leadingDays) {
            holder.nameView.setTextColor(Color.GRAY);
            holder.nameView.setBackgroundResource(0);
        }
        else if(position >= activity.currentMonthStart) {
            holder.nameView.setTextColor(Color.GRAY);
            holder.nameView.setBackgroundResource(0);
        }
        else if(activity.selectedDay != -1 && position == activity.selectedDay) {
            holder.nameView.setEnabled(false);
            holder.nameView.setTextColor(Color.WHITE);
	        if (bizType.equals("flight")) {
		        holder.nameView.setBackgroundResource(R.drawable.flight_calendar_select_bg);
	        } else if (bizType.equals("hotel")) {
				holder.nameView.setBackgroundResource(R.drawable.hotel_calendar_sel_bg);
	        }
        }
        else {
            holder.nameView.setTextColor(Color.BLACK);
            holder.nameView.setBackgroundResource(0);
        }

        return convertView;
    }
}
