/*
 * Turns the guide server's JSON text into a list of batches, each holding only valid apps.
 */
package app.ad.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of the guide server's answer: the apps to promote, in the server's order.
 */
public class GuideBatch {
    private final List<AppGroup.AppItem> apps = new ArrayList<>();

    /**
     * Reads the answer, a JSON array of {"apps": [{"title", "cover", "target"}, ...]}. An app that
     * is not valid (AppItem.isValid) is left out, since no card can be made of it.
     */
    static ArrayList<GuideBatch> parse(String answer) throws JSONException {
        ArrayList<GuideBatch> batches = new ArrayList<>();
        JSONArray array = new JSONArray(answer);
        // One batch per array element, so batch indices match the server's order; an element that
        // is not an object throws JSONException.
        for (int i = 0; i < array.length(); i++) {
            GuideBatch batch = new GuideBatch();
            JSONArray apps = array.getJSONObject(i).optJSONArray("apps");
            // A batch without an apps array stays empty but is still added.
            for (int j = 0; apps != null && j < apps.length(); j++) {
                JSONObject app = apps.getJSONObject(j);
                // optString gives "" for a missing key, so an app without a cover fails isValid
                // instead of throwing.
                AppGroup.AppItem item = new AppGroup.AppItem(app.optString("title"), app.optString("cover"), app.optString("target"));
                if (item.isValid()) {
                    batch.apps.add(item);
                }
            }
            batches.add(batch);
        }
        return batches;
    }

    public List<AppGroup.AppItem> getApps() {
        return apps;
    }
}
