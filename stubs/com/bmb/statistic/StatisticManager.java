package com.bmb.statistic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics SDK's uploader (an outside service): it keeps every uploaded
 * record, so a run can read them back.
 */
public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();

    public final List<StatisticBuild> uploads = new ArrayList<>();

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public synchronized void upload(Context context, StatisticBuild build) {
        uploads.add(build);
    }
}
