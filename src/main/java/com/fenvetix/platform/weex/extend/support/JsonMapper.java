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
        Map<String, Object> map = new HashMap<>();

        if (object != null) {
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String currentKey = iterator.next();
                Object currentValue = object.opt(currentKey);

                // Each array element is read as an object. A non-object element becomes an empty
                // map, because toMap returns an empty map for null.
                if (currentValue instanceof JSONArray) {
                    List mapList = new ArrayList();
                    for (int j = 0; j < ((JSONArray) currentValue).length(); j++) {
                        mapList.add(
                                toMap(((JSONArray) currentValue).optJSONObject(j))
                        );
                    }
                    currentValue = mapList;
                } else if (currentValue instanceof JSONObject) {
                    currentValue = toMap((JSONObject) currentValue);
                }

                // A value whose class is org.json.JSONObject$1 is stored as an empty string
                // instead of that object.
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
