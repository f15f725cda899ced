/* Stand-in for a Google Analytics tracker: each hit sent is logged, as no service receives it. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit);
    }
}
