/*
 * Holds the title, message and two button captions of a confirmation dialog and applies them, with
 * three click listeners, to a CustomAlertDialog. The expected order is: call getParams, which
 * clears and returns the shared Bundle; fill it under the keys title, message, positive_title and
 * negative_title; call readParams to copy them into fields; then call createDialog and
 * applyToDialog. saveState and restoreState carry the same four fields across a state Bundle.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;

/**
 * 弹出一个Dialog. <br>
 */
public class ConfirmDialogBuilder implements DialogBuilder {

	private final View.OnClickListener positiveListener;

	private final View.OnClickListener negativeListener;

	private final View.OnClickListener neutralListener;

	/**
	 * The same Bundle is reused on every getParams call, so values put in earlier are wiped each
	 * time.
	 */
	private Bundle params;

	private Context context;

	private CharSequence title;

	private CharSequence message;

	private CharSequence positiveTitle;

	private CharSequence negativeTitle;

	ConfirmDialogBuilder(Context context, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener neutralListener) {
		this.context = context;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.neutralListener = neutralListener;
		params = new Bundle();
	}

	/**
	 * 获取存放dialog的属性的Bundle. <br>
	 * <p>
	 * 需要先调用get，再进行赋值
	 * </p>
	 */
	@Override
	public Bundle getParams() {
		if (params == null) {
			throw new RuntimeException("paramBundle is null in setDialogInfos().");
		} else {
			params.clear();
			return params;
		}
	}

	/**
	 * 将CustomAlertDialog设置成自己想要的属性.
	 */
	@Override
	public void applyToDialog(Dialog dialog) {
		// The cast fails unless the dialog came from createDialog or is otherwise a
		// CustomAlertDialog.
		CustomAlertDialog customDialog = (CustomAlertDialog) dialog;

		// 设置标题
		customDialog.setTitle(title);
		// 设置内容
		customDialog.setMessage(message);

		customDialog.setFirstButton(positiveTitle, positiveListener);
		customDialog.setSecondButton(negativeTitle, negativeListener);
		// The neutral listener has no caption of its own and is wired only to the cancel button.
		customDialog.setCancelButton(neutralListener);
		customDialog.adjustButtonWidths(context);
	}

	@Override
	public void restoreState(Bundle savedInstanceState, int seq) {
		// Keys carry the sequence number so several dialogs can share one Bundle: seq 2 reads
		// dialog_title2.
		title = savedInstanceState.getString("dialog_title" + seq);
		message = savedInstanceState.getString("dialog_message" + seq);
		positiveTitle = savedInstanceState.getString("dialog_pos_title" + seq);
		negativeTitle = savedInstanceState.getString("dialog_neg_title" + seq);
	}

	@Override
	public void readParams() {
		if (params == null) {
			throw new RuntimeException("paramBundle is null in setDialogInfos().");
		}
		title = params.getString("title");
		message = params.getString("message");
		positiveTitle = params.getString("positive_title");
		negativeTitle = params.getString("negative_title");
	}


	@Override
	public void saveState(Bundle outState, int seq) {
		outState.putCharSequence("dialog_title" + seq, title);
		outState.putCharSequence("dialog_message" + seq, message);
		outState.putCharSequence("dialog_pos_title" + seq, positiveTitle);
		outState.putCharSequence("dialog_neg_title" + seq, negativeTitle);
	}

	/**
	 * 需要重构Dialog，以便修改属性.
	 */
	@Override
	public Dialog createDialog() {
		return new CustomAlertDialog(context, R.style.dialog);
	}

}
