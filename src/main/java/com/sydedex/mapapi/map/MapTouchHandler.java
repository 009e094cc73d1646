/*
 * Casts the given view to MapView and keeps it with its MapCallback; a view of any other type
 * throws ClassCastException. onTouch never consumes events, and TouchStateListener declares
 * gesture-start, lock, zoom and rotate callbacks.
 */
package com.sydedex.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 监听地图触摸事件。
 */
public class MapTouchHandler implements View.OnTouchListener {

    private ViewGroup view;
    private MapView.MapCallback mapCallback;
    private TouchStateListener listener;

    public MapTouchHandler(View view) {
        this.view = (MapView) view;
        this.mapCallback = ((MapView) view).getMapCallback();
    }

    /*
     * 获取当前listener.
     */
    public TouchStateListener getListener() {
        return listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves every touch to the next handler.
        return false;
    }

    public static interface TouchStateListener {

        public void onGestureStart();

        public void onLockChanged(boolean isLocked);

        public void onZoomChanged(boolean zoomed);

        public void onRotateChanged(boolean rotated);

    }

}
