/*
 * Looks up a stored value of any type in the private "gsdk" preferences; the caller casts the
 * result.
 */
package app.common;

import android.content.Context;

/** The SDK's stored values (preferences file "gsdk"). */
public class PrefUtil {
    public static final String NAME = "gsdk";

    /** The stored value of key, or defaultValue when none is stored. */
    public static Object get(Context context, String key, Object defaultValue) {
        // getAll loads the whole map, so a key is found whatever type it was stored with.
        Object value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
