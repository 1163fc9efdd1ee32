/*
 * Activity that, on creation, only inflates the activity_about layout taken from the
 * businessTravel R class and keeps no state.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.businessTravel.R;

public class SuningEBuySDKActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
