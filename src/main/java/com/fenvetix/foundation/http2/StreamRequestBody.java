package com.fenvetix.foundation.http2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request body whose content is read from an InputStream.
 */
@Deprecated
public class StreamRequestBody extends com.c.b.y {

    private InputStream stream;
    private com.c.b.t contentType;

    public static StreamRequestBody create(com.c.b.t contentType, InputStream stream) {
        return new StreamRequestBody(contentType, stream);
    }

    private StreamRequestBody(com.c.b.t contentType, InputStream stream) {
        this.contentType = contentType;
        this.stream = stream;
    }

    @Override
    public com.c.b.t a() {
        return contentType;
    }

    /**
     * The length is what available() reports, which may be fewer bytes than the stream will yield.
     * It is -1 when that query throws.
     */
    @Override
    public long b() {
        try {
            return stream.available();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * source goes to k.a in finally, so that call runs even when writing to the sink throws.
     */
    @Override
    public void a(d.d_2 sink) throws IOException {
        d.t source = null;
        try {
            source = d.m.a(stream);
            sink.a(source);
        } finally {
            com.c.b.a.k.a(source);
        }
    }
}
