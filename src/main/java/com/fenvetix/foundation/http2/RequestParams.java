/*
 * Collects request parameters: text parts in a list that keeps insertion order and duplicates, and
 * file parts in a map keyed by field name. HttpHelper puts the text parts into the GET query
 * string or the multipart fields, and uses toJson for the body when no file parts exist.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.util.Logger2;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RequestParams {
    private ArrayList<NameValuePair> parts = new ArrayList<NameValuePair>();
    /**
     * A file part added under an existing key replaces the earlier one.
     */
    private ConcurrentHashMap<String, FilePart> fileParts = new ConcurrentHashMap<String, FilePart>();

    /**
     * Duplicate keys are kept here, but in toJson the last value for a key wins.
     */
    public void add(String key, String value) {
        NameValuePair pair = new NameValuePair(key, value);
        this.parts.add(pair);
    }

    public java.util.ArrayList<NameValuePair> getParts() {
        return this.parts;
    }

    public ConcurrentHashMap<String, FilePart> getFileParts() {
        return this.fileParts;
    }

    /**
     * Keys that are null are skipped, and null values become "". Example: "{\"a\":1}" becomes a
     * nested object, "[1,2]" becomes an array, and "abc" stays a string.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        for (NameValuePair pair : this.parts) {
            String key = pair.getKey();
            String value = pair.getValue();
            if (key == null) {
                continue;
            }
            if (value == null) {
                value = "";
            }
            try {
                object.put(key, new JSONObject(value));
                continue;
            } catch (JSONException e) {
                try {
                    object.put(key, new JSONArray(value));
                    continue;
                } catch (JSONException e1) {
                    try {
                        object.put(key, value);
                    } catch (JSONException e2) {
                        Logger2.error("参数转换为json时出错".toString());
                    }
                }
            }
        }
        return object.toString();
    }

    /**
     * This is an inner class, so instances need an enclosing RequestParams instance (params.new
     * FilePart()).
     */
    public class FilePart {
        public InputStream stream;
        public String fileName;
    }
}
