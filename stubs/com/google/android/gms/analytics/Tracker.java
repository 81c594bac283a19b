// Stand-in for Google Analytics for Android's Tracker (the service is retired and no run here
// may reach it): it records each sent hit in `hits` instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  // Every sent hit in order: a copy of its parameters, plus "&cd" = the screen name when one is set.
  public final List<Map<String, String>> hits =
      Collections.synchronizedList(new ArrayList<Map<String, String>>());

  private String screenName;

  Tracker() {
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new LinkedHashMap<>(params);
    if (screenName != null) {
      hit.put("&cd", screenName);
    }
    hits.add(hit);
  }
}
