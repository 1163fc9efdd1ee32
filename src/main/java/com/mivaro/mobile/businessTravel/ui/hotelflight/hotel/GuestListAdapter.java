/*
 * Fills a list with one row per guest, using the view holder pattern so that recycled rows skip
 * the layout lookups. Each row pairs a numbered label with the guest's name, which is read from
 * the list as a CharSequence.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

import java.util.List;

class GuestListAdapter extends BaseAdapter{
		    		private LayoutInflater inflater;
		    		private List guests;
		    		final HotelOrderDetailActivity activity;
		    		public GuestListAdapter(HotelOrderDetailActivity activity, Context context, List guests){
		    			this.activity=activity;
		    			inflater = LayoutInflater.from(context);
		    			this.guests = guests;
		    		}
		    		@Override
		    		public int getCount() {
		    			return guests.size();
		    		}
		    		@Override
		    		public Object getItem(int position) {
		    			return guests.get(position);
		    		}
		    		@Override
		    		public long getItemId(int position) {
		    			// The position doubles as the id, so ids are not stable if the guest list
		    			// is reordered.
		    			return position;
		    		}
		    		@Override
		    		public View getView(int position, View convertView, ViewGroup parent) {
		    			TwoTextViewHolder holder;
		    			// A new row is inflated only when no recycled view is offered, and its two
		    			// text views are cached in the tag so later reuse only needs getTag.
		    			if(convertView == null){
		    				convertView = inflater.inflate(R.layout.activity_hotel_guest_item, null);
		    				holder=new TwoTextViewHolder();
		    				holder.valueText=(TextView)convertView.findViewById(R.id.guestName);
		    				holder.nameText=(TextView)convertView.findViewById(R.id.guestNum);
		    				convertView.setTag(holder);
		    			}else{
		    				holder=(TwoTextViewHolder)convertView.getTag();
		    			}
		    			// The label is the localized prefix plus the 1-based number and a trailing
		    			// space, so position 0 shows the prefix followed by "1 ".
		    			holder.nameText.setText(activity.getString(R.string.hotel_book_order_detail_checkin_string) + (position+1)+" ");
		    			// The cast fails if an element is not a CharSequence.
		    			holder.valueText.setText((CharSequence)guests.get(position));
		    			return convertView;
		    		}
    }
