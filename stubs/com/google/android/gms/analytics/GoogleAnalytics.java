// Stand-in for Google Analytics for Android's GoogleAnalytics (the service is retired and no run
// here may reach it): it hands out Trackers that record their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private final Map<Integer, Tracker> trackers = new HashMap<>();

  private GoogleAnalytics() {
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  // One tracker per configuration resource id; the configuration itself is not read.
  public synchronized Tracker newTracker(int configResId) {
    Tracker tracker = trackers.get(configResId);
    if (tracker == null) {
      tracker = new Tracker();
      trackers.put(configResId, tracker);
    }
    return tracker;
  }
}
