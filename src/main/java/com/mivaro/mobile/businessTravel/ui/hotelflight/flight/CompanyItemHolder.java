/*
 * Holds the name text view and flag image view of one airline row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.ImageView;
import android.widget.TextView;

class CompanyItemHolder
{
  TextView nameView;
  ImageView flagView;
}
