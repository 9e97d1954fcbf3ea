package com.facebook.share.model;

/** Stand-in for the Facebook share SDK (an outside service): anything a share dialog can post. */
public abstract class ShareContent {
}
