/*
 * Looks up values by name in a JSON array of {name, value} objects.
 */
package it.qualebex.qualebex.core.models.content.details;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attributes {

    private final JSONArray items;

    public Attributes(JSONArray items) {
        this.items = items;
    }

    public boolean hasName(String name) {
        // An entry found without a "value" key still counts, because optString gives "" rather
        // than null.
        return getStringByName(name) != null;
    }

    /**
     * Does a linear scan where the first exact, case-sensitive match wins; entries that are not
     * objects are skipped, and null means no match.
     */
    public String getStringByName(String name) {
        for (int i = 0; i < items.length(); i++) {
            final JSONObject item = items.optJSONObject(i);
            if (item != null && name.equals(item.optString("name"))) {
                return item.optString("value");
            }
        }
        return null;
    }
}
