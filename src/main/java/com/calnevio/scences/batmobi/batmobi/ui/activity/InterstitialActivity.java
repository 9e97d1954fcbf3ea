/*
 * The base activity for full-screen native ad interstitials. onCreate applies an optional theme,
 * labels the recents entry, sets the layout from getLayoutId and binds the required root,
 * container and cancel views. handleIntent then inflates a BaseNativeAdView into the container and
 * asks it to bind the intent, finishing if that fails. The ad view's touch type decides what a tap
 * on the root does, and the ad view is destroyed on finish and on onDestroy.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.batmobi.android.R;
import com.landalor.widget.BaseNativeAdView;

import java.util.Random;

public class InterstitialActivity extends Activity implements View.OnClickListener {
    // layout
    protected ViewGroup rootLayout;
    protected ViewGroup containerLayout;
    protected View cancelButton;
    protected BaseNativeAdView adView;
    protected int touchType;
    private final String TAG = InterstitialActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A theme must be set before super.onCreate to reach the window. The value -1 keeps the
        // manifest theme.
        int theme = intent.getIntExtra("theme", -1);
        if(theme != -1){
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        applyOwnerFlag(intent);
        setContentView(getLayoutId());
        bindViews();
        handleIntent(intent);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_interstitial;
    }

    protected void applyOwnerFlag(Intent intent) {
        // Defaults to true, so the recents entry is relabelled unless the caller passes false.
        boolean own = intent.getBooleanExtra("fale_ad_owner", true);
        if (own) {
            setTaskDescription(this);
        }
    }

    protected static void setTaskDescription(Activity activity) {
        // TaskDescription needs Lollipop. Any exception, such as the icon not being a
        // BitmapDrawable, leaves the recents entry unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                        "Advertisement", ((BitmapDrawable) activity.getResources().
                        getDrawable(R.drawable.ad_icon)).getBitmap());
                activity.setTaskDescription(taskDescription);
            } catch (Exception e) {
            }
        }
    }

    protected void bindViews() {
        rootLayout = (ViewGroup) findViewById(R.id.activity_interstitial);
        containerLayout = (ViewGroup) findViewById(R.id.interstitialContainer);
        cancelButton = findViewById(R.id.interstitialCancel);
        // Every subclass layout must contain all three ids, or onCreate throws.
        if (cancelButton == null || rootLayout == null || containerLayout == null) {
            throw new RuntimeException("not add cancel button...");
        }
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebinds in place, replacing the current ad view.
        handleIntent(intent);
    }

    protected void inflateAdView(int layoutId) {
        // The previous ad view is destroyed first, so the activity holds one ad view at a time.
        if (adView != null) {
            adView.destroy();
        }
        adView = (BaseNativeAdView) getLayoutInflater().inflate(layoutId, null);
        containerLayout.removeAllViews();
        containerLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void inflateStyle(int style) {
        containerLayout.removeAllViews();
        int layoutId = R.layout.commercialize_ad_style_1;
        // 0 picks one of the two styles at random
        if (style == 0) {
            Random random = new Random();
            int v = random.nextInt(2);
            if (v == 1) {
                layoutId = R.layout.commercialize_ad_style_2;
            }
        } else if (style == 1) {
            layoutId = R.layout.commercialize_ad_style_1;
        } else {
            // Example: style 1 gives style 1, while 2 or any other nonzero value such as 5 gives
            // style 2.
            layoutId = R.layout.commercialize_ad_style_2;
        }
        inflateAdView(layoutId);
    }

    protected void handleIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        // A nonzero layout_id overrides style.
        if (layoutId != 0) {
            inflateAdView(layoutId);
        } else {
            int style = intent.getIntExtra("style", 0);
            inflateStyle(style);
        }

        // If binding fails the activity finishes, and touchType keeps its previous value.
        if (!adView.bindAd(intent)) {
            finish();
            return;
        }
        touchType = adView.getTouchType();
        // Types 2 and 3 make the whole root tappable. Any other type leaves only the cancel view
        // active.
        switch (touchType) {
            case 2:
                rootLayout.setOnClickListener(this);
                break;
            case 3:
                rootLayout.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAdView();
    }

    @Override
    public void onClick(View v) {
        // Exceptions from a click are printed, not rethrown.
        try {
            final int vid = v.getId();
            if (vid == R.id.interstitialCancel) {
                finish();
            } else if (touchType == 3 && vid == R.id.activity_interstitial) {
                finish();
            } else if (touchType == 2 && vid == R.id.activity_interstitial) {
                if (adView != null) {
                    adView.performAdClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // Also runs from onDestroy; the second pass finds adView null.
        releaseAdView();
        // Every close path returns RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    protected void releaseAdView() {
        // The container is emptied before the ad view is destroyed, so it is detached first.
        containerLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
