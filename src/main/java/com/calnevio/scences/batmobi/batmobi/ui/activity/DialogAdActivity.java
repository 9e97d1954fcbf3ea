/*
 * A dialog-themed InterstitialActivity with its own layout. After the base class binds the ad, it
 * blanks the dialog's window title and stretches the window to the display width. It finishes as
 * soon as it stops being visible.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.batmobi.android.R;

public class DialogAdActivity extends InterstitialActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_dialog;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // hide the window title of the dialog theme
        ViewGroup group = (ViewGroup) rootLayout.getParent();
        if (group != null) {
            group = (ViewGroup) group.getParent();
            if (group != null && group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                if (child instanceof TextView) {
                    TextView titleText = (TextView) child;
                    titleText.setText("");
                    titleText.setTextColor(Color.TRANSPARENT);
                }
            }
        }

        Window window = getWindow();
        WindowManager wm = getWindowManager();
        if (window != null && wm != null) {
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width changes; the height stays as the theme set it.
            lp.width = display.getWidth();
            window.setAttributes(lp);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
