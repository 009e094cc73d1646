package com.fenvetix.ui.location;

/**
 * Hears the outcome of MapLocationManager.startLocation(), on the main thread.
 */
public interface LocationCallback {

    void onLocationFound(double latitude, double longitude);

    void onLocationError();

    void onGpsDisabled();
}
