package com.fenvetix.foundation.cordova.cordova;

import org.json.JSONArray;

/**
 * The arguments of one exec call, read by position.
 */
public class CordovaArgs {

    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public JSONArray optJSONArray(int index) {
        return baseArgs.optJSONArray(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }
}
