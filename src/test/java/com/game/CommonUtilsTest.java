/*
 * Checks CommonUtils.StringToIntArray, which turns a comma-separated list inside parentheses into
 * an int array in the same order. It gives null, not an empty array, when there are no ids.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The id-list rules that GameApplication's meta-data parsing rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsTest {

    @Test
    public void parsesBracketedIdLists() {
        assertArrayEquals(new int[]{12345, 456, 77777}, CommonUtils.StringToIntArray("(12345,456,77777)"));
        assertArrayEquals(new int[]{12345}, CommonUtils.StringToIntArray("(12345)"));
        // A list with no ids gives the same null as an empty string or null, so an empty meta-data
        // value and a missing one look alike.
        assertNull(CommonUtils.StringToIntArray("()"));
        assertNull(CommonUtils.StringToIntArray(""));
        assertNull(CommonUtils.StringToIntArray(null));
    }
}
