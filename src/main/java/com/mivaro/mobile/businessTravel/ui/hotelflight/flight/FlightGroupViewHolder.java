/*
 * Package-visible fields that are null until assigned, holding one flight row's icon, name, price,
 * return-ticket, arrival, departure and reduction views.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one flight row so they are looked up only once.
 */
class FlightGroupViewHolder
{
  ImageView icon;
  TextView nameView;
  TextView priceView;
  TextView returnTicketView;
  TextView arrivalView;
  TextView departureView;
  TextView reductionView;
}
