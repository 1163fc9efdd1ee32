/*
 * Maps the chosen itinerary delivery option to an index and a prompt on the owning views. It shows
 * the mailing-address section only for the free delivery option, then rebuilds the request
 * parameters.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

class InvoiceTypeSelectListener implements AdapterView.OnItemSelectedListener {

  final FlightOrderFillViews owner;

  InvoiceTypeSelectListener(FlightOrderFillViews owner) {
    this.owner = owner;

  }

  /**
   * Matches on the displayed text, so renaming a spinner item changes the result; unmatched text
   * keeps the previous selectedIndex and tip.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // 发票类型选择
    String invoiceItem = owner.sendTypeSpinner.getSelectedItem().toString();

    if (invoiceItem.equals("我不需要报销凭证")) {
      owner.selectedIndex = 1;
      owner.sendTypePromptView.setText("友情提示：行程单只是报销凭证，不是登机的必要凭证。");
    }

    if (invoiceItem.equals("机场自取-免费")) {
      owner.selectedIndex = 2;
      owner.sendTypePromptView.setText("友情提示：凭有效证件到机场航空公司柜台免费领行程单（部分机场支持）");
    }
    // Only this branch has an else, so any other text, matched or not, hides the address section.
    if (invoiceItem.equals("星河免费配送")) {
      owner.selectedIndex = 3;
      owner.sendInfoLayout.setVisibility(View.VISIBLE);
      owner.sendTypePromptView.setText("免费邮寄行程单（我们会在飞机起飞后的次日寄出，一般7\u201415天到达）");
    } else {
      owner.sendInfoLayout.setVisibility(View.GONE);
    }

    // Runs on every selection, even when no text matched and selectedIndex is unchanged.
    owner.buildRequestParams(owner.selectedIndex);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
