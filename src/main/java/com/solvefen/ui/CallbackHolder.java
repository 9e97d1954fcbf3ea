/*
 * Keeps one EventCallback in a static field; each shown update overwrites the previous one.
 */
package com.solvefen.ui;

import com.solvefen.UpdateLib;

/**
 * Hands the caller's EventCallback from UpdateLib.check to the UpdateActivity it starts.
 */
public class CallbackHolder {
    public static UpdateLib.EventCallback callback;
}
