/*
 * Names four kinds of request data; the constants carry no other state.
 */
package com.fenvetix.foundation.http2;

@Deprecated
public enum DataType {

    JSON,

    FILE,

    BINARY,

    TEXT
}
