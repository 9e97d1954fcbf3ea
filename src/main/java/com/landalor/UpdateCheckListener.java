/*
 * Stores the check result in the activity's forceUpdate field, where UpdateEventCallback reads it;
 * a null result counts as no force update.
 */
package com.landalor;

import com.solvefen.UpdateInfo;
import com.solvefen.UpdateLib;

/**
 * Tells the game whether the update it was offered is a force update.
 */
public class UpdateCheckListener implements UpdateLib.CheckListener {

    private final BatActivity activity;

    public UpdateCheckListener(BatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(UpdateInfo info) {
        activity.forceUpdate = info != null && info.isForceUpdate();
    }
}
