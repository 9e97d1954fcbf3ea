/*
 * Builds the whole update screen in the constructor: a translucent black backdrop with a white 300
 * dp card centred in it. Inside the card, from top to bottom, sit a hidden logo frame, the title,
 * the message and a row of two equal-width buttons. The setters afterwards only fill in text,
 * colour, logo and click listeners, and the view attaches no behaviour of its own to the buttons.
 */
package com.solvefen.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The update card, built in code: a dimmed full screen with a centred card holding an optional
 * logo, the title, the message, the cancel button ("Later") and the update button.
 */
public class UpdateDialog extends FrameLayout {

    private final FrameLayout logo;
    private final TextView title;
    private final TextView updateMsg;
    private final Button cancel;
    private final Button sure;

    public UpdateDialog(Context context) {
        super(context);
        // 0x99000000 is black with alpha 0x99, about 60% opaque, so whatever lies behind shows
        // through dimmed.
        setBackgroundColor(0x99000000);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // At density 1.5, dp(20) is 30 px and dp(16) is 24 px.
        card.setPadding(dp(20), dp(20), dp(20), dp(16));
        LayoutParams cardParams = new LayoutParams(dp(300), LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(card, cardParams);

        logo = new FrameLayout(context);
        logo.setVisibility(GONE);
        card.addView(logo);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        card.addView(title);
        updateMsg = new TextView(context);
        updateMsg.setTextColor(Color.DKGRAY);
        updateMsg.setTextSize(15);
        updateMsg.setPadding(0, dp(10), 0, dp(16));
        card.addView(updateMsg);

        LinearLayout buttons = new LinearLayout(context);
        card.addView(buttons);
        // Width 0 with weight 1 makes the row share its width evenly between the buttons.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        cancel = new Button(context);
        cancel.setText("Later");
        cancel.setTextColor(Color.BLACK);
        cancel.setBackgroundDrawable(states(Color.LTGRAY));
        buttons.addView(cancel, half);
        sure = new Button(context);
        sure.setText("Update");
        sure.setTextColor(Color.WHITE);
        sure.setBackgroundDrawable(states(0xFF2E7D32));
        // A copy of half keeps the same zero width and weight, so both buttons stay equal; only
        // the 12 dp gap on the left differs.
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(half);
        sureParams.leftMargin = dp(12);
        buttons.addView(sure, sureParams);
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: at density 2.625,
        // dp(20) is 52.5 + 0.5, which gives 53.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The colour, darker while pressed. */
    private static StateListDrawable states(int color) {
        StateListDrawable drawable = new StateListDrawable();
        // Each channel is cut to three quarters in integer math, and Color.rgb makes the result
        // opaque. Color.LTGRAY's channels of 204 become 153 while pressed.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(
                Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4)));
        // The pressed state is added first because a StateListDrawable uses the first state set
        // that matches, and the empty set matches every state.
        drawable.addState(new int[0], new ColorDrawable(color));
        return drawable;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setUpdateMsg(String text) {
        updateMsg.setText(text);
    }

    /** A "#RRGGBB" colour for the update button; a missing one keeps the default. */
    public void setBtnBgColor(String color) {
        // Null or empty keeps the background set in the constructor. Any text that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        sure.setBackgroundDrawable(states(Color.parseColor(color)));
    }

    /** Shows the given logo layout above the title; -1 or 0 shows no logo. */
    public void setLogoResId(int layoutId) {
        // Clearing the frame first keeps repeated calls from stacking logos.
        logo.removeAllViews();
        if (layoutId > 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, logo, true);
        }
        // Any layoutId of 0 or below, not just -1, leaves the frame empty and hidden.
        logo.setVisibility(layoutId > 0 ? VISIBLE : GONE);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setSureListener(View.OnClickListener listener) {
        sure.setOnClickListener(listener);
    }
}
