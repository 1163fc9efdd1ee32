package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Row views for a passenger entry with a selection checkbox.
 */
public class PassengerItemHolder
{
  public CheckBox checkBox;
  public TextView nameView;
  public TextView typeView;
  public TextView numberView;
}
