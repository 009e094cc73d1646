/*
 * Interface for a pair of a string key and a string value.
 */
package com.fenvetix.foundation.http2;

public interface KeyValue {
    String getKey();

    String getValue();
}
