/*
 * Launches an ACTION_VIEW intent for a link. With preferMarket it first tries the same intent
 * pinned to the Play Store package. Any ActivityNotFoundException is logged; the market attempt
 * falls through to an unpinned launch, and the final attempt just ends.
 */
package com.solvefen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link with ACTION_VIEW; preferMarket tries Google Play first, then any handler.
 */
public class Browser {

    public static void open(Context context, String url, boolean preferMarket) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (preferMarket) {
            try {
                // Only a copy is pinned, so the original intent still has no package for the
                // fallback below.
                context.startActivity(new Intent(intent).setPackage("com.android.vending"));
                return;
            } catch (ActivityNotFoundException e) {
                Logger.log("no Google Play, opening in a browser");
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("nothing opens " + url);
        }
    }
}
