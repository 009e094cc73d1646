/*
 * An empty marker interface; it declares no methods for implementers.
 */
package com.fenvetix.foundation.http2;

public interface Marker {
}
