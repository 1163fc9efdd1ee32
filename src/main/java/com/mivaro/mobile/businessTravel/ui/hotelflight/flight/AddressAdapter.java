/*
 * Feeds a list view of delivery addresses, each row showing recipient, phone and address text plus
 * a checkbox. The constructor trims the caller's list in place. It may first drop the head entry,
 * then drops every entry whose usedByEasilyBuy value is "1", and then resets the checked states.
 * The checked states live in one static map keyed by row position, so every adapter instance and
 * any caller of getCheckedMap share and overwrite the same flags.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址适配器
 */
public class AddressAdapter extends BaseAdapter {

  private LayoutInflater inflater;

  private List addressList;

  private static HashMap checkedMap = new HashMap();

  public static HashMap getCheckedMap(){
    return checkedMap;
  }

  private void initCheckedState() {
    int size = addressList.size();
    for (int i=0; i<size; i++) {
      getCheckedMap().put(i, false);
    }
  }

  public AddressAdapter(Context context, List list, boolean flag) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    addressList = list;
    // Removes from the passed list itself, so the caller sees the head entry gone too.
    if (flag)
      addressList.remove(0);
    removeEasilyBuyAddresses();
    // Must run after the removals so that keys 0 to size - 1 match the final rows.
    initCheckedState();
  }

  private void removeEasilyBuyAddresses() {
    int length = addressList.size();
    Logger.error("","---size--" + length);
    int i = 0;
    while (i < length) {
      Map itemMap = (Map)addressList.get(i);
      String usedForEasilyBuy = ((ResponseValue)itemMap.get("usedByEasilyBuy")).getValue();
      if (usedForEasilyBuy.equals("1")) {// 表示易购地址
        addressList.remove(i);
        // Scanning restarts at zero after each removal: for values "1","0","1" the first entry
        // goes, then the entry now at index 1 goes, leaving only the "0" entry.
        i = 0;
        length--;
      } else {
        i++;
      }
    }
  }

  @Override
  public int getCount() {
    Logger.error("","---mList.size()----" + addressList.size());
    return addressList.size();
  }

  @Override
  public Map getItem(int i) {
    return (Map) addressList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @SuppressWarnings("deprecation")
  @Override
  public View getView(final int i, View v, ViewGroup parent) {
    AddressItemHolder holder;
    if (v == null) {
      v = inflater.inflate(R.layout.list_item_address, null);
      holder = new AddressItemHolder();

      holder.nameView = (TextView) v.findViewById(R.id.textview01);
      holder.telView = (TextView) v.findViewById(R.id.textview02);
      holder.addressView = (TextView) v.findViewById(R.id.textview03);

      holder.checkBox = (CheckBox) v.findViewById(R.id.select_checkbox);

      v.setTag(holder);
    } else {
      holder = (AddressItemHolder) v.getTag();
    }

    // A position missing from checkedMap gives null, and unboxing it throws NullPointerException.
    holder.checkBox.setChecked((Boolean) checkedMap.get(i));

    holder.nameView.setText(((ResponseValue)getItem(i).get("recipient")).getValue());
    holder.telView.setText(((ResponseValue)getItem(i).get("tel")).getValue());
    holder.addressView.setText(((ResponseValue)getItem(i).get("address")).getValue());

    return v;
  }
}
