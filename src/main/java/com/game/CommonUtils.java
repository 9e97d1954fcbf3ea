package com.game;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * Returns null, not an empty array, for null, "" or "()". The first and last characters are
     * dropped unchecked, and spaces around ids make parseInt throw.
     */
    public static int[] StringToIntArray(String str) {//strips the enclosing brackets and parses comma-separated ids: (12345,456,77777) or (12345) or ()
        int[] array = null;
        if (TextUtils.isEmpty(str)) {
            return array;
        }
        String strClone = str.substring(1, str.length() - 1);
        if (TextUtils.isEmpty(strClone)) {
            return array;
        }
        if (strClone.contains(",")) {
            String[] strElements = strClone.split(",");
            array = new int[strElements.length];
            for (int i = 0; i < array.length; i++) {
                array[i] = Integer.parseInt(strElements[i]);
            }
        } else {
            array = new int[1];
            array[0] = Integer.parseInt(strClone);
        }
        return array;
    }

    /**
     * Null gives null; every value is followed by a space, so {1, 2} gives "1 2 ".
     */
    public static String IntArrayToString(int[] array) {//int array to space-separated string
        String timescap = null;
        if (array == null) {
            return timescap;
        }
        timescap = "";
        for (int i = 0; i < array.length; i++) {
            timescap = timescap + array[i] + " ";
        }
        return timescap;
    }
}
