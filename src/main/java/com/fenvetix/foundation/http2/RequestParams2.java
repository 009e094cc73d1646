package com.fenvetix.foundation.http2;

import android.util.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of an HttpRequest: text pairs sent as the JSON body (or the query of a GET), and
 * streams sent as multipart file parts.
 */
public class RequestParams2 extends RequestParams {

    public void put(String key, String value) {
        add(key, value);
    }

    public void put(String key, InputStream stream, String fileName) {
        FilePart part = new FilePart();
        part.stream = stream;
        part.fileName = fileName;
        getFileParts().put(key, part);
    }

    /**
     * The key doubles as the file name.
     */
    public void put(String key, InputStream stream) {
        put(key, stream, key);
    }

    public List<Pair<String, String>> getPairs() {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        for (NameValuePair part : getParts()) {
            pairs.add(new Pair<String, String>(part.getKey(), part.getValue()));
        }
        return pairs;
    }
}
