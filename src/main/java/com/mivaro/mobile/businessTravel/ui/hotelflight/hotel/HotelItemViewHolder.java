/*
 * Groups the image, name, star rating, price and address views of one hotel list row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 每一项的结构
 *
 */
class HotelItemViewHolder
{
	ImageView hotelImage;
	TextView hotelName;
	RatingBar starRating;
	TextView hotelPrice;
	TextView hotelAddress;
}
