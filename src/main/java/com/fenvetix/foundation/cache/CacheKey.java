package com.fenvetix.foundation.cache;

/**
 * The name an entry of the CacheManager is kept under.
 */
public class CacheKey {

    private final String key;

    private CacheKey(String key) {
        this.key = key;
    }

    public static CacheKey create(String key) {
        return new CacheKey(key);
    }

    public String getKey() {
        return key;
    }
}
