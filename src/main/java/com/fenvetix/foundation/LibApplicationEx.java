package com.fenvetix.foundation;

import android.app.Application;

/**
 * Application base of the foundation layer; it keeps the running instance for code that has no
 * Context of its own.
 */
public class LibApplicationEx extends Application {

    private static LibApplicationEx instance;

    public static LibApplicationEx getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
