package com.fenvetix.foundation.cordova.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One answer of a plugin to the page: a status, an optional message and whether the callback
 * stays open for further answers.
 */
public class PluginResult {

    public enum Status {
        OK(1),
        CLASS_NOT_FOUND_EXCEPTION(2),
        INVALID_ACTION(7),
        JSON_EXCEPTION(8),
        ERROR(9);

        private final int code;

        Status(int code) {
            this.code = code;
        }
    }

    private final Status status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this.status = status;
        this.encodedMessage = null;
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public boolean isSuccess() {
        return status == Status.OK;
    }

    public int getStatus() {
        return status.code;
    }

    /**
     * @return the message as a JavaScript literal, or null when the result carries none
     */
    public String getEncodedMessage() {
        return encodedMessage;
    }
}
