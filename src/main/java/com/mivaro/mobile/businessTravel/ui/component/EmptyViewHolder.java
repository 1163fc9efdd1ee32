/*
 * Package-visible fields that are null until the code building the empty view assigns them.
 * paddingTop is a text view kept with the loading and retry views.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of the list's empty view, kept in its tag.
 */
class EmptyViewHolder {
    TextView paddingTop;
    ProgressBar progressBar;
    TextView loadingText;
    Button retryButton;
}
