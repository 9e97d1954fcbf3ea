/*
 * Reacts to the update dialog's buttons using the forceUpdate flag set by the check listener, so
 * the check result must arrive before the buttons are pressed. The activity's finish is what ends
 * the game.
 */
package com.landalor;

import com.solvefen.UpdateLib;

/**
 * Ends the game when the user leaves a force update: Exit, or Update (gone to the store).
 * Later lets the game go on.
 */
public class UpdateEventCallback implements UpdateLib.EventCallback {

    private final BatActivity activity;

    public UpdateEventCallback(BatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowed() {
    }

    @Override
    public void onUpdateClicked() {
        if (activity.forceUpdate) {
            activity.finish();
        }
    }

    @Override
    public void onLaterClicked() {
    }

    @Override
    public void onExitClicked() {
        activity.finish();
    }
}
