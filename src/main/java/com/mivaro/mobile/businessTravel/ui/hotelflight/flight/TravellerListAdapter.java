/*
 * List adapter that shows one row per traveller from a list of HashMaps. Each map's keys carry the
 * row index, such as "firstName0" for row 0. A row shows the name with a traveller type label,
 * then a card type label and the ID code. Numeric codes become Chinese display labels. The row
 * count is fixed when the adapter is built.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TravellerListAdapter extends BaseAdapter{
	private final Context context;
	private final ArrayList travellers;
	/**
	 * Captured once in the constructor, so the list must keep this size while the adapter is in
	 * use.
	 */
	private final int count;
	/**
	 * Scratch values reused on each getView call; they only hold the row being bound.
	 */
	private String travellerTypeText;
	private String cardTypeText;
	public TravellerListAdapter(Context context,ArrayList  passengers){
		this.context = context;
		this.travellers = passengers;
		this.count = travellers.size();
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravellerViewHolder viewHolder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.order_flight_fill_item, null);
			viewHolder = new TravellerViewHolder();
			viewHolder.nameView=(TextView) convertView.findViewById(R.id.flight_customer_name);
			viewHolder.idView=(TextView) convertView.findViewById(R.id.flight_customer_id);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (TravellerViewHolder) convertView.getTag();
		}
		// Keys carry the row index, so row 2 reads "travellerType2", and each map must hold these
		// keys for its own position or toString throws NullPointerException.
		travellerTypeText = ((HashMap)travellers.get(position)).get("travellerType"+position).toString();
		// Type "1" becomes the adult label and "2" the child label; any other value is shown as it
		// is.
		if(travellerTypeText!=null && travellerTypeText.equals("1")){
			travellerTypeText="成人";
		}
		else if(travellerTypeText!=null && travellerTypeText.equals("2")){
			travellerTypeText="儿童";
		}
		cardTypeText = ((HashMap)travellers.get(position)).get("cardType"+position).toString();
		// Card codes "0" to "6" map to labels for ID card, passport, officer card, home return
		// permit, Hong Kong and Macau permit, Taiwan permit and other; any other code is shown as
		// it is.
		if(cardTypeText != null && cardTypeText.equals("0")){
			cardTypeText="身份证";
		}
		else if(cardTypeText != null && cardTypeText.equals("1")){
			cardTypeText="护照";
		}
		else if(cardTypeText != null && cardTypeText.equals("2")){
			cardTypeText="军官证";
		}
		else if(cardTypeText != null && cardTypeText.equals("3")){
			cardTypeText="回乡证";
		}
		else if(cardTypeText != null && cardTypeText.equals("4")){
			cardTypeText="港澳通行证";
		}
		else if(cardTypeText != null && cardTypeText.equals("5")){
			cardTypeText="台胞证";
		}
		else if(cardTypeText != null && cardTypeText.equals("6")){
			cardTypeText="其他";
		}
		// The name line is the name label, a fullwidth colon, the name, and the type label in
		// parentheses.
		viewHolder.nameView.setText("姓名："+((HashMap)travellers.get(position)).get("firstName"+position).toString()+"("+travellerTypeText+")");
		// The ID line is the card type label, a fullwidth colon and the idCode value for this row.
		viewHolder.idView.setText(cardTypeText+"："+((HashMap)travellers.get(position)).get("idCode"+position).toString());
		return convertView;
	}

}
