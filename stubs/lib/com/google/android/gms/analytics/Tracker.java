// Stand-in for Google Analytics' Tracker (no analytics service here, nothing is sent): written from the program's callers.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private volatile String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void send(Map<String, String> params) {
    }
}
