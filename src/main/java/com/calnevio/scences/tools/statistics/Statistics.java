/*
 * Wraps a record string in a StatisticBuild and hands it to the statistics SDK's singleton
 * uploader; the record is passed on unchanged.
 */
package com.calnevio.scences.tools.statistics;

import android.content.Context;

import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;

/**
 * Uploads a scene record (a pipe-separated line) through the statistics SDK.
 */
public class Statistics {

    public static void upload(Context context, String record) {
        StatisticManager.getInstance().upload(context,
                new StatisticBuild.Builder(context).setContent(record).build());
    }
}
