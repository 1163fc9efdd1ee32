/*
 * Holds the name and ID views of one traveller row, kept as the row's tag so that recycled rows
 * skip findViewById.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

public class TravellerViewHolder {
  TextView nameView;
  TextView idView;
}
