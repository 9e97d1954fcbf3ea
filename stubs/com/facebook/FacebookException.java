package com.facebook;

/** Stand-in for the Facebook core SDK (an outside service): an error it reports. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
