/*
 * Reacts to the insurance spinner. A real product fills in its price, details and product id on
 * the owning views and recomputes the insurance total on the activity. Any position past the
 * product list marks no purchase and hides the details.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

class InsuranceSelectListener implements AdapterView.OnItemSelectedListener {

  final FlightOrderFillViews owner;

  InsuranceSelectListener(FlightOrderFillViews owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Positions below the list size are products; any position at or past the list size counts as
    // declining insurance.
    if (position < owner.insuranceList.size()) {// 非“不购买”选项
      owner.insurancePrice = ((ResponseValue) (((Map) owner.insuranceList.get(position)).get("salePrice"))).getValue();
      // 设置选中保险的详细信息
      owner.insuranceLayout.setVisibility(View.VISIBLE);
      owner.insuranceUnitPriceView.setText(owner.insurancePrice + " 元/份");
      owner.insuranceRadioButton1.setChecked(true);
      owner.insuranceDescView.setText("保险详情  : " + ((ResponseValue) (((Map) owner.insuranceList.get(position)).get("insuranceDetailInfo"))).getValue());
      // Double.valueOf throws NumberFormatException if salePrice is not numeric.
      owner.activity.unitPrice = Double.valueOf(owner.insurancePrice);
      // Per-copy price times passengers times ticketMultiplier, truncated by the int cast: 12.5 ×
      // 3 × 1 = 37.5 becomes 37.
      owner.activity.totalAmount = (int) (owner.activity.unitPrice * owner.activity.passengerCount * owner.activity.ticketMultiplier);

      owner.activity.computeTotal(owner.activity.totalAmount);
      owner.isSelectInsurance = "1";//是否购买保险1：是；0：否

      owner.insuranceId = ((ResponseValue) ((Map) owner.insuranceList.get(position)).get("prdid")).getValue();
    } else {
      owner.isSelectInsurance = "0";//是否购买保险1：是；0：否
      owner.insuranceLayout.setVisibility(View.GONE);
      // The total is recomputed with no insurance; insurancePrice and the activity's totalAmount keep their last
      // values.
      owner.activity.computeTotal(0);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
