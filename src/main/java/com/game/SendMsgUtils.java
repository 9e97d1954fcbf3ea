package com.game;

import com.unity3d.player.UnityPlayer;

/**
 * All messages go to the Unity object named "NativeController". UnitySendMessage carries only
 * strings, so the int overload sends decimal text, e.g. -3 as "-3".
 */
public class SendMsgUtils {
    private static final String UNITY_BRIDGE_CLASS_NAME = "NativeController";

    /**
     * unity Send int Message To C#
     */
    public static void send(String methodName, int value) {
        UnityPlayer.UnitySendMessage(UNITY_BRIDGE_CLASS_NAME, methodName, "" + value);
    }

    /**
     * unity Send string Message To C#
     */
    public static void send(String methodName, String value) {
        UnityPlayer.UnitySendMessage(UNITY_BRIDGE_CLASS_NAME, methodName, value);
    }
}
