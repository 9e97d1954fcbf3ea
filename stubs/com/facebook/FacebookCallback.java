package com.facebook;

/** Stand-in for the Facebook core SDK (an outside service): the outcome of a dialog. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
