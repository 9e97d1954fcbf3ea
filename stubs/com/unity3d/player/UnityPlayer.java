package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the host program, not rebuilt). It holds the
 * activity Unity runs in and records every message the native layer sends to a Unity object,
 * so a run can read them back.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Each sent message as {gameObject, method, message}, in the order sent. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
    }
}
