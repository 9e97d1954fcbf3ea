/*
 * Handles the Play Store install-referrer broadcast. onReceive passes the referrer to
 * handleReferrer, which, only when no utm_source is stored yet, saves the raw referrer and calls
 * extractUtmParam to pull out the utm_source value. After that onReceive calls clearStrategy. All
 * three steps share state through StrategyPrefs, and extractUtmParam also compares against
 * StrategyConfig.
 */
package com.dorbetor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;
import com.dorbetor.core.util.Logger;
import com.dorbetor.core.util.StrategyPrefs;

public class StrategyReceiver extends BroadcastReceiver {

    private static final String tag = StrategyReceiver.class.getName();

    @Override public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Referrer handling runs before the strategy preferences are
        // cleared.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            handleReferrer(context, referrer);
            clearStrategy(context);
        }
    }

    /**
     * 清空缓存
     */
    private void clearStrategy(Context context) {
        Logger.info(tag, "clear strategy data");
        StrategyPrefs.clear(context);
    }

    /**
     * 处理utm_source
     */
    private void handleReferrer(Context context, String referrer) {
        Logger.debug(tag, "receive referrer:" + referrer);
        if (!TextUtils.isEmpty(referrer)) {
            String storedUtmSource = StrategyPrefs.getPreferences(context).getString("sp_key_install_utm_source", "");
            // A stored utm_source means an earlier referrer was already handled, so the new one is
            // only logged and nothing is overwritten.
            if (!TextUtils.isEmpty(storedUtmSource)) {
                Logger.info(tag, "utm no empty:" + storedUtmSource);
            } else {
                StrategyPrefs.putString(context, "sp_key_install_referrer", referrer);
                // url编码的时候%3D对应'='
                String encodeSource = "utm_source%3D";
                String startSource = "utm_source=";
                extractUtmParam(context, referrer, startSource, encodeSource);
            }
        }
    }

    private void extractUtmParam(Context context, String referrer, String startSource, String encodeSource) {
        // The URL-encoded marker is tried first and the plain one second. After either match,
        // startIndex points just past the marker. Example:
        // "utm_source%3Dgoogle%26utm_medium%3Dcpc" gives 0 + 13 = 13.
        int startIndex = referrer.indexOf(encodeSource);
        if (startIndex < 0) {
            startIndex = referrer.indexOf(startSource);
            if (startIndex > -1) {
                startIndex += startSource.length();
            }
        } else {
            startIndex += encodeSource.length();
        }
        // A found marker always leaves startIndex at its length or more, so only the not-found
        // value -1 skips extraction.
        if (startIndex > 0) {
            String encodeSourceTail = referrer.substring(startIndex);
            int endIndex;
            // url编码的时候%26对应'&'
            endIndex = encodeSourceTail.indexOf("%26");
            // '&' is searched only when no encoded "%26" appears in the tail. In the example the
            // tail "google%26utm_medium%3Dcpc" gives endIndex 6 and the value "google".
            if (endIndex < 0) {
                endIndex = encodeSourceTail.indexOf("&");
            }
            // An empty value (endIndex 0) is skipped, and so is a value with no separator after it
            // (endIndex -1).
            if (endIndex >= 1) {
                String utm_source = encodeSourceTail.substring(0, endIndex);
                // A statistic with function id 81 and type 2, carrying the whole referrer, is
                // uploaded only when the extracted value differs from the configured utm source.
                if (!TextUtils.equals(StrategyConfig.getInstance(context).getUtmSource(), utm_source)) {
                    StatisticBuild.Builder builder = new StatisticBuild.Builder(context);
                    builder.setFunctionId(81);
                    builder.setType(2);
                    builder.setContent(referrer);
                    StatisticManager.getInstance().upload(context, builder.build());
                }
                // The value is stored only when StrategyConfig has no utm source of its own.
                if (TextUtils.isEmpty(StrategyConfig.getInstance(context).getUtmSource())) StrategyPrefs.putString(context, "sp_key_install_utm_source", utm_source);
            }
        }
    }
}
