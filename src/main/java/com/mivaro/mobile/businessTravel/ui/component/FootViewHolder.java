/*
 * Package-visible fields that are null until the code building the footer assigns them. Keeping
 * them in the tag avoids repeated view lookups.
 */
package com.mivaro.mobile.businessTravel.ui.component;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of the list's foot view, kept in its tag.
 */
class FootViewHolder {
    ProgressBar progressBar;
    TextView loadingText;
    TextView retryText;
    Button retryButton;
}
