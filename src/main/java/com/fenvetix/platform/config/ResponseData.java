/*
 * A Request built from a response's Builder, plus the data object and the code and message that
 * the request tasks fill in.
 */
package com.fenvetix.platform.config;

import com.fenvetix.foundation.http2.Request;

import org.json.JSONObject;

public class ResponseData  extends Request{
    public JSONObject data;
    public String code2;
    public String message2;

    public ResponseData(Builder builder) {
        super(builder);
    }
}
