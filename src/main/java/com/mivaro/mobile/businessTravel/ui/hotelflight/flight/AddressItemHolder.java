/*
 * Public fields let code outside the package fill and read the checkbox, name, phone and address
 * views of a row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Row views for an address entry with a selection checkbox.
 */
public class AddressItemHolder
{
  public CheckBox checkBox;
  public TextView nameView;
  public TextView telView;
  public TextView addressView;
}
