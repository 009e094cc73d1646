package com.fenvetix.platform.share;

/**
 * Look of the share editor shown before a share that is not silent.
 */
public enum ShareStyle {
    CLASSIC
}
