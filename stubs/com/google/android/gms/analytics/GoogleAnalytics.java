/* Stand-in for Google Analytics: no analytics service here; trackers log their hits. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instancia;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instancia == null) {
            instancia = new GoogleAnalytics();
        }
        return instancia;
    }

    public void setLocalDispatchPeriod(int segundos) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
