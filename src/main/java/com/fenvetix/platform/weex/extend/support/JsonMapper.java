/*
 * Turns an org.json JSONObject into plain Java collections by recursion: nested objects become
 * HashMaps and arrays become ArrayLists.
 */
package com.fenvetix.platform.weex.extend.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMapper {


    /**
     * 递归式Json工具方法，将JsonObject转化为Map.
     *
     * @param object Json object
     *
     * @return 对应的 Map
     */
    public static Map<String, Object> toMap(JSONObject object) {
        // A null object yields an empty map rather than null.
        Map<String, Object> map = new HashMap<>();

        if (object != null) {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String currentKey = iterator.next();
                Object currentValue = object.opt(currentKey);

                // Each object element of an array is converted to a map. Other elements are
                // kept as they are.
                if (currentValue instanceof JSONArray) {
                    // Only one array level is unpacked: {"a":[[1],{"b":2}]} gives a = [JSONArray
                    // [1], {b=2}], since inner arrays are kept as they are.
                    List mapList = new ArrayList();
                    for (int j = 0; j < ((JSONArray) currentValue).length(); j++) {
                        Object element = ((JSONArray) currentValue).opt(j);
                        mapList.add(
                                element instanceof JSONObject ? toMap((JSONObject) element) : element
                        );
                    }
                    currentValue = mapList;
                } else if (currentValue instanceof JSONObject) {
                    currentValue = toMap((JSONObject) currentValue);
                }

                // A value whose runtime class is the anonymous org.json.JSONObject$1, such as
                // JSONObject.NULL in Android's org.json, is stored as an empty string; array
                // elements are not checked, so such values can remain inside lists.
                if ("org.json.JSONObject$1".equals(currentValue.getClass().getName())) {
                    map.put(currentKey, "");
                } else {
                    map.put(currentKey, currentValue);
                }
            }
        }

        return map;
    }

}
