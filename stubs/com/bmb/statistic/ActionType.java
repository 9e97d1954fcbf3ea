package com.bmb.statistic;

/** Stand-in for the statistics SDK's action kinds (an outside service). */
public enum ActionType {
    CLICK
}
