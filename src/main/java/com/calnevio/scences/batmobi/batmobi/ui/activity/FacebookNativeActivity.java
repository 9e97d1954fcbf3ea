/*
 * An interstitial variant with a Facebook-native layout. Unless the touch type is 3, it stretches
 * the cancel view to fill its LinearLayout parent in both directions.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.batmobi.android.R;

public class FacebookNativeActivity extends InterstitialActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_facebook_native;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already bound cancelButton. Its layout params must be LinearLayout
        // params, or the cast below fails.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0, which gets the stretched cancel view.
            int touchType = intent.getIntExtra("touch_type", 0);
            if (touchType != 3) { // 只有3不一样处理
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                cancelButton.setLayoutParams(layoutParams);
            }
        }
    }


}
