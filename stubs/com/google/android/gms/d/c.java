package com.google.android.gms.d;

/**
 * Stand-in for Play services' task completion listener (an outside library, obfuscated name as
 * the code calls it): told once the task it listens to is complete.
 */
public interface c<TResult> {
    void a(g<TResult> task);
}
