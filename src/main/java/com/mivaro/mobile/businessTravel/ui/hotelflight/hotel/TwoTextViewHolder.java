/*
 * Groups a name TextView and a value TextView for a row that shows a name and its value.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.TextView;

class TwoTextViewHolder
{
	TextView nameText;
	TextView valueText;
}
