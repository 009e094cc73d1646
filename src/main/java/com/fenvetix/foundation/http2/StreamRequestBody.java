/*
 * Adapts an InputStream into an OkHttp RequestBody: the media type is returned as given, and
 * writeTo copies the whole stream into the sink.
 */
package com.fenvetix.foundation.http2;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body whose content is read from an InputStream.
 */
@Deprecated
public class StreamRequestBody extends RequestBody {

    private InputStream stream;
    private MediaType contentType;

    public static StreamRequestBody create(MediaType contentType, InputStream stream) {
        return new StreamRequestBody(contentType, stream);
    }

    private StreamRequestBody(MediaType contentType, InputStream stream) {
        this.contentType = contentType;
        this.stream = stream;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    /**
     * available() only estimates the bytes readable without blocking, so the reported length can
     * be smaller than what writeTo sends; -1, returned when it throws, tells OkHttp the length is
     * unknown.
     */
    @Override
    public long contentLength() {
        try {
            return stream.available();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * source goes to closeQuietly in finally, so that call runs even when writing to the sink throws.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            // Okio's source wraps the stream directly, so closing it in finally also closes the
            // stream.
            source = Okio.source(stream);
            sink.writeAll(source);
        } finally {
            Util.closeQuietly(source);
        }
    }
}
