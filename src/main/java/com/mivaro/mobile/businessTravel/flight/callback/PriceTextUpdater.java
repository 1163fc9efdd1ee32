/*
 * Writes the callback's balance into its balance view as the price_flag string followed by the
 * formatted price. Every comma is removed and outer whitespace is trimmed, so a formatted
 * "1,234.50" shows as "1234.50" after the prefix.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

class PriceTextUpdater implements Runnable {
	final BalanceCallback holder;

	PriceTextUpdater(BalanceCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.balanceHolder.balanceView
				.setText(new StringBuilder(
						holder.context.getResources().getString(
								R.string.price_flag)).append(
						AppUtils.formatPrice(holder.balance))
						.toString().replace(",", "").trim());
	}
}
