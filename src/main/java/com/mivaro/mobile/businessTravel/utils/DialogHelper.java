/*
 * Every create method goes through createConfirmDialog with a different mix of listeners, and
 * every show method goes through showConfirmWithButtons. That method writes the title, message and
 * button labels into the builder's params Bundle, has the builder read them and then asks the
 * activity to display it. A builder passed to a show method should come from a create method so
 * that the activity already knows it.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * Makes the activity's dialogs: create* registers a builder with the activity, show* fills it and shows it.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	public static DialogBuilder createConfirmDialog(SuningBusinessTravelActivity activity, View.OnClickListener positive,
			View.OnClickListener negative, View.OnClickListener neutral) {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity, positive, negative, neutral);
		// Registration happens before the builder is returned, so a later displayDialog finds it
		// already registered.
		activity.registerDialog(builder);
		return builder;
	}

	/** A message with one button that only closes it. */
	public static DialogBuilder createNoOpDialog(SuningBusinessTravelActivity activity) {
		return createConfirmDialog(activity, new View.OnClickListener() {
			public void onClick(View v) {
			}
		}, null, null);
	}

	/** A message with no buttons, shown while a request runs. */
	public static DialogBuilder createLoadingDialog(SuningBusinessTravelActivity activity) {
		return createConfirmDialog(activity, null, null, null);
	}

	public static void showConfirm(SuningBusinessTravelActivity activity, DialogBuilder builder, CharSequence title,
			CharSequence message) {
		// Only the confirm label is set; the negative label is null.
		showConfirmWithButtons(activity, builder, title, message, activity.getText(R.string.pub_confirm), null);
	}

	public static void showMessage(SuningBusinessTravelActivity activity, DialogBuilder builder, CharSequence message) {
		// Title and both labels are null; only the message is filled.
		showConfirmWithButtons(activity, builder, null, message, null, null);
	}

	public static void showConfirmWithButtons(SuningBusinessTravelActivity activity, DialogBuilder builder,
			CharSequence title, CharSequence message, CharSequence positiveTitle, CharSequence negativeTitle) {
		android.os.Bundle params = builder.getParams();
		// Nulls are stored too, so a reused builder does not keep the title or labels of an
		// earlier show.
		params.putCharSequence("title", title);
		params.putCharSequence("message", message);
		params.putCharSequence("positive_title", positiveTitle);
		params.putCharSequence("negative_title", negativeTitle);
		// The builder must read the fresh params before the activity displays it.
		builder.readParams();
		activity.displayDialog(builder);
	}
}
