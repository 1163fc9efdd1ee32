package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one passenger row so they are looked up only once.
 */
class PassengerViewHolder
{
  ImageView icon;
  TextView nameView;
  TextView numberView;
  TextView priceView;
  TextView statusView;
  TextView typeView;
  TextView dateView;
}
