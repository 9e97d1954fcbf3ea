package com.landalor.utils;

/** The game's debug log: the same switch and calls as com.game.LogUtils. */
public class LogUtils extends com.game.LogUtils {
}
