/*
 * Turns a JSON config into FilterEntry records, one per object in its whiteList array, each
 * holding its hosts, allow and deind values as plain strings; enum name() makes the keys
 * "whiteList", "hosts", "allow" and "deind".
 */
package com.fenvetix.foundation.cordova.pluginfilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterFileManager {
    public static List<FilterEntry> parseFile(JSONObject jsonObject) {
        List<FilterEntry> patterns = null;
        try {
            // Null input or no whiteList array gives null, while an empty array gives an empty
            // list.
            if (jsonObject == null) {
                return null;
            }
            JSONArray whiteList = jsonObject.optJSONArray(FilterCharacterLable.whiteList.name());
            if (whiteList == null) {
                return null;
            }
            patterns = new ArrayList<>();
            int length = whiteList.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemEntry = whiteList.optJSONObject(i);
                if (itemEntry == null) continue;
                FilterEntry pattern = new FilterEntry();
                // Missing fields read as "". A JSON array value comes back as its text, so
                // ["h1","h2"] ends up as h1,h2 once brackets and quotes are stripped.
                String hosts = itemEntry.optString(FilterCharacterLable.hosts.name());
                hosts = hosts.replace("[", "");
                hosts = hosts.replace("]", "");
                hosts = hosts.replaceAll("\"", "");
                hosts = hosts.replaceAll("\"", "");
                pattern.setHosts(hosts);
                String allowManyPlugins = itemEntry.optString(FilterCharacterLable.allow.name());
                // Only a wildcard written with literal quotes is unwrapped to *; other values pass
                // through unchanged.
                if (allowManyPlugins.equals("\"*\"")) {
                    allowManyPlugins = "*";
                }
                pattern.setAllow(allowManyPlugins);
                String deindManyPlugins = itemEntry.optString(FilterCharacterLable.deind.name());
                if (deindManyPlugins.equals("\"*\"")) {
                    deindManyPlugins = "*";
                }
                pattern.setDeind(deindManyPlugins);
                patterns.add(pattern);
            }
        } catch (Exception e) {
            return patterns;
        }
        return patterns;
    }
}
