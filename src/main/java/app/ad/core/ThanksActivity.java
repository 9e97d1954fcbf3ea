/*
 * Opens a screen whose only content is a thank-you text filling the window; a tap anywhere on it
 * finishes the activity.
 */
package app.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.GameSdk;
import com.game.sdk.R;

/**
 * The thanks page shown after the exit interstitial closes; a tap closes it.
 */
public class ThanksActivity extends Activity {

    public static void show() {
        Application app = GameSdk.getInstance().getApplication();
        // The application context isn't an activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from it.
        app.startActivity(new Intent(app, ThanksActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.gsdk_thanks);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
