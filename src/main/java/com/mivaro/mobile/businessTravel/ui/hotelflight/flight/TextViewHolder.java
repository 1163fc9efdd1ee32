/*
 * Plain holder carrying a single TextView reference for one list row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

/**
 * 列表数据绑定持有类
 */
class TextViewHolder {
    public TextView textView;
}
