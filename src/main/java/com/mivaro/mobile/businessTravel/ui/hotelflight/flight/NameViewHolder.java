/*
 * Holds a single TextView reference in one package-private field, nothing more.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

class NameViewHolder {

	TextView nameView;
}
