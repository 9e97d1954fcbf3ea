/*
 * Converts the bracketed id lists read from manifest meta-data into int arrays and renders arrays
 * as text for logging.
 */
package com.game;

import android.text.TextUtils;

public class CommonUtils {

    public static int[] StringToIntArray(String str) {//strips the enclosing brackets and parses comma-separated ids: (12345,456,77777) or (12345) or ()
        int[] array = null;
        if (TextUtils.isEmpty(str)) {
            return array;
        }
        // Drops the first and last characters whatever they are, so "(1,2)" gives "1,2"; null or
        // empty input returns null, not an empty array.
        String inner = str.substring(1, str.length() - 1);
        if (TextUtils.isEmpty(inner)) {
            return array;
        }
        if (inner.contains(",")) {
            String[] strElements = inner.split(",");
            array = new int[strElements.length];
            for (int i = 0; i < array.length; i++) {
                // Spaces such as "1, 2" or a non-numeric id throw NumberFormatException.
                array[i] = Integer.parseInt(strElements[i]);
            }
        } else {
            array = new int[1];
            array[0] = Integer.parseInt(inner);
        }
        return array;
    }

    public static String IntArrayToString(int[] array) {//int array to space-separated string
        String text = null;
        if (array == null) {
            return text;
        }
        text = "";
        for (int i = 0; i < array.length; i++) {
            // {1, 2} gives "1 2 " with a trailing space; an empty array gives "".
            text = text + array[i] + " ";
        }
        return text;
    }
}
