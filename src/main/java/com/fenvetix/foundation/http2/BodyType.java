/*
 * Pairs each request body kind with the media type string that getMediaType returns for it.
 */
package com.fenvetix.foundation.http2;

@Deprecated
public enum BodyType {

    JSON("application/json;charset=utf-8"),

    IMAGE("image/jpeg"),

    STREAM("application/octet-stream");


    private String mediaType;

    BodyType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
}
