package com.google.android.gms.d;

/**
 * Stand-in for Play services' Task (an outside library, obfuscated names as the code calls them):
 * a task that is complete when made, successful or not.
 */
public class g<TResult> {
    private final boolean successful;

    public g(boolean successful) {
        this.successful = successful;
    }

    /** Adds a completion listener; the task is already complete, so it is told at once. */
    public g<TResult> a(c<TResult> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return successful;
    }
}
