/*
 * Application subclass that creates one Google Analytics tracker on first request and returns the
 * same tracker afterwards. synchronized keeps two concurrent first calls from creating two
 * trackers.
 */
package com.velbenix.app.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }
}
