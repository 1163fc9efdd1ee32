/*
 * A dialog built from a fixed layout, with setters for the title, the message and three buttons.
 * Listeners for the first, second and close buttons are wrapped in PositiveDismissListener,
 * NegativeDismissListener and NeutralDismissListener, and a button with a label but no listener
 * still closes the dialog. adjustButtonWidths reads the buttons' visibility, so call it after the
 * buttons are set.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

/**
 * The app's dialog: a title, a message and up to two buttons; a button without a label is hidden.
 */
public class CustomAlertDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;
	private final Button firstButton;
	private final Button secondButton;
	private final Button cancelButton;

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		// The content must be set before the lookups below, otherwise findViewById would find no
		// views for the final fields.
		setContentView(R.layout.dialog_custom_alert);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		firstButton = (Button) findViewById(R.id.dialog_first_button);
		secondButton = (Button) findViewById(R.id.dialog_second_button);
		cancelButton = (Button) findViewById(R.id.dialog_cancel_button);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// A null title hides the view, while "" keeps it visible with no text.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void setFirstButton(CharSequence label, View.OnClickListener listener) {
		// With a null listener, setButton falls back to plain dismissal.
		setButton(firstButton, label, listener == null ? null : new PositiveDismissListener(this, listener));
	}

	public void setSecondButton(CharSequence label, View.OnClickListener listener) {
		setButton(secondButton, label, listener == null ? null : new NegativeDismissListener(this, listener));
	}

	/** The close button runs the listener; without one it stays hidden. */
	public void setCancelButton(View.OnClickListener listener) {
		// The listener and the visibility are both decided by the same null check, so a visible
		// close button always has a listener.
		cancelButton.setOnClickListener(listener == null ? null : new NeutralDismissListener(this, listener));
		cancelButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
	}

	/** Hides the button bar when no button is shown. */
	public void adjustButtonWidths(Context context) {
		findViewById(R.id.dialog_buttons).setVisibility(
				firstButton.getVisibility() == View.GONE && secondButton.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
	}

	private void setButton(Button button, CharSequence label, View.OnClickListener listener) {
		button.setText(label);
		// The default listener closes the dialog, so a labelled button always does something.
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Only null hides the button; an empty label leaves a blank button visible.
		button.setVisibility(label == null ? View.GONE : View.VISIBLE);
	}
}
