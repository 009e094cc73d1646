package com.fenvetix.platform.weex.extend.support;

/**
 * Null reference checks.
 */
public class NullChecks {
    
    
    /**
     * Assert that an object reference is not null.
     *
     * @param reference   Object to validate
     * @param errorMessage Exception to throw
     * @param <T>         Exception type
     *
     * @throws T if reference is null.
     */
    public static <T extends Exception> void requireNonNull(Object reference, T errorMessage) throws T {
        // The exception is created by the caller before the check, so it is built even when the
        // reference is not null.
        if (reference == null) {
            throw errorMessage;
        }
    }
}
