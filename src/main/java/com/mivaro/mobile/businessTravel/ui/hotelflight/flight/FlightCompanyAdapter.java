/*
 * Shows airline rows, each with the company name and a logo chosen from the entry's picName code.
 * The constructor removes duplicates from the given list in place, matching on its company value,
 * and keeps that same list as the backing data, so the caller's list shrinks too. getItem returns
 * the position itself and getItemId always returns 0, so selection handlers must look up the row
 * by position rather than by item.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.List;
import java.util.Map;

public class FlightCompanyAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * The same list object passed to the constructor, after duplicate removal; its entries are maps
   * of ResponseValue.
   */
  private List companies;

  private Context context;

  public FlightCompanyAdapter(Context context, List list) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    companies = removeDuplicateCompanies(list);
  }

  /**
   * Keeps the first entry for each company value and drops later ones, comparing company strings
   * with equals. The inner loop walks from the end down to i + 1, so a removal only shifts entries
   * already checked. Example: A,B,A,C,B; with i=0 the A at index 2 goes, giving A,B,C,B; with i=1
   * the last B goes, giving A,B,C; the outer loop then stops because i reaches size - 1.
   */
  public static List removeDuplicateCompanies(List list) {
    for (int i = 0; i < list.size() - 1; i++) {
      for (int j = list.size() - 1; j > i; j--) {
        Map map = (Map) list.get(j);
        Map map2 = (Map) list.get(i);
        if (((ResponseValue) (map.get("company"))).getValue().equals(((ResponseValue) (map2.get("company"))).getValue())) {
          list.remove(j);
        }
      }
    }
    // Returns the argument itself, already shortened in place.
    return list;
  }

  @Override
  public int getCount() {
    // Null-safe row count; an empty list gives zero rows.
    return (companies != null) ? companies.size() : 0;
  }

  @Override
  public Object getItem(int i) {
    // Returns the position boxed as an Integer, not the company map.
    return i;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @SuppressWarnings("deprecation")
  @Override
  public View getView(final int i, View v, ViewGroup parent) {

    // The holder caches the two child views so recycled rows skip findViewById.
    CompanyItemHolder holder;
    if (v == null) {
      // Inflated with a null parent, so the row layout's root layout parameters are not applied
      // against the list.
      v = inflater.inflate(R.layout.item_flight_select, null);
      holder = new CompanyItemHolder();

      holder.nameView = (TextView) v.findViewById(R.id.companyname_selected);
      holder.flagView = (ImageView) v.findViewById(R.id.flight_image);

      v.setTag(holder);
    } else {
      holder = (CompanyItemHolder) v.getTag();
    }

    // Display text comes from companyName, while duplicates were detected on the company key.
    holder.nameView.setText(((ResponseValue) ((Map) companies.get(i)).get("companyName")).getValue());
    // picName is compared exactly and case-sensitively. A code matching no branch leaves the
    // ImageView empty, not with a recycled row's logo.
    holder.flagView.setImageDrawable(null);
    // picName is read again for each branch tested; the first matching code picks the drawable.
    if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("CA")) {
      holder.flagView.setImageResource(R.drawable.ca);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("HO")) {
      holder.flagView.setImageResource(R.drawable.ho);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("3U")) {
      holder.flagView.setImageResource(R.drawable.uu);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("8L")) {
      holder.flagView.setImageResource(R.drawable.ll);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("BK")) {
      holder.flagView.setImageResource(R.drawable.bk);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("CZ")) {
      holder.flagView.setImageResource(R.drawable.cz);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("EU")) {
      holder.flagView.setImageResource(R.drawable.eu);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("FM")) {
      holder.flagView.setImageResource(R.drawable.fm);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("HO")) {
      holder.flagView.setImageResource(R.drawable.ho);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("JD")) {
      holder.flagView.setImageResource(R.drawable.jd);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("JR")) {
      holder.flagView.setImageResource(R.drawable.jr);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("KN")) {
      holder.flagView.setImageResource(R.drawable.kn);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("KY")) {
      holder.flagView.setImageResource(R.drawable.ky);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("MF")) {
      holder.flagView.setImageResource(R.drawable.mf);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("MU")) {
      holder.flagView.setImageResource(R.drawable.mu);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("NS")) {
      holder.flagView.setImageResource(R.drawable.ns);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("OQ")) {
      holder.flagView.setImageResource(R.drawable.oq);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("SC")) {
      holder.flagView.setImageResource(R.drawable.sc);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("TV")) {
      holder.flagView.setImageResource(R.drawable.tv);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("VD")) {
      holder.flagView.setImageResource(R.drawable.vd);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("ZH")) {
      holder.flagView.setImageResource(R.drawable.zh);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("G5")) {
      holder.flagView.setImageResource(R.drawable.gg);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("CN")) {
      holder.flagView.setImageResource(R.drawable.cn);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("PN")) {
      holder.flagView.setImageResource(R.drawable.pn);
    } else if (((ResponseValue) ((Map) companies.get(i)).get("picName")).getValue().equals("HU")) {
      holder.flagView.setImageResource(R.drawable.hu);
    }

    return v;
  }

}
