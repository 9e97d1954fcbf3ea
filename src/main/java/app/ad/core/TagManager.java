/*
 * Holds a process-wide ordered set of tags: duplicates collapse, the order of first addition is
 * kept, and every access locks the class.
 */
package app.ad.core;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tags sent with every event upload (AdController); empty tags are ignored.
 */
public class TagManager {
    private static final Set<String> tags = new LinkedHashSet<>();

    public static synchronized void addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
    }

    public static synchronized void removeTag(String tag) {
        tags.remove(tag);
    }

    /**
     * Returns a copy, so callers can't change the set through the array.
     */
    public static synchronized String[] getTags() {
        return tags.toArray(new String[0]);
    }
}
