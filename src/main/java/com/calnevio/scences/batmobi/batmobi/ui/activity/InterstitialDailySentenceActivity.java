/*
 * An interstitial variant whose layout adds a daily sentence view inside a scroll view. Taps on
 * that view act like root taps: touch type 3 closes and 2 clicks the ad.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.batmobi.android.R;
import com.calnevio.scences.batmobi.batmobi.ui.DailySentenceView;

public class InterstitialDailySentenceActivity extends InterstitialActivity {

    private DailySentenceView dailySentenceView;
    private int sentenceTouchType = 1;

    @Override
    protected void bindViews() {
        super.bindViews();
        this.dailySentenceView =(DailySentenceView) findViewById(R.id.layout_daily_sentence);
        dailySentenceView.setOnClickListener(this);
        ScrollView scrollView=(ScrollView) findViewById(R.id.scrollView);
        // Makes the scroll view's first child focusable and requests focus on it, so it holds
        // focus when the screen opens.
        if (scrollView.getChildCount()>0){
            View child = scrollView.getChildAt(0);
            child.setFocusable(true);
            child.setFocusableInTouchMode(true);
            child.requestFocus();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_interstitial_daily_sentence;
    }

    @Override
    public void onClick(View v) {
        // The base handles the cancel and root ids first. The sentence id matches nothing there,
        // so it is handled only below.
        super.onClick(v);
        int vid=v.getId();
        if(vid==R.id.layout_daily_sentence){
            if(touchType== 3){
                finish();
            }else if(touchType==2){
                if(adView!=null){
                    adView.performAdClick();
                }
            }
        }
    }
}
