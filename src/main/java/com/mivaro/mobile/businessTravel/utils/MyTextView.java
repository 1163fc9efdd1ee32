/*
 * TextView that always answers true to isFocused, because TextView animates a marquee ellipsis
 * only on a view it considers focused; this keeps it scrolling even when another view holds focus.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 始终视为已获得焦点，使marquee能够滚动 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
