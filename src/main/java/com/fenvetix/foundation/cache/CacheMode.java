package com.fenvetix.foundation.cache;

/**
 * Where the CacheManager keeps an entry: only in memory for the life of the manager (type 0),
 * or also in the persistent cache, where it outlives the app (type 1).
 */
public enum CacheMode {
    MEMORY(0),
    PERSISTENT(1);

    private final int type;

    CacheMode(int type) {
        this.type = type;
    }

    /**
     * An unknown type keeps the entry in memory only.
     */
    public static CacheMode fromType(int type) {
        for (CacheMode mode : values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return MEMORY;
    }
}
