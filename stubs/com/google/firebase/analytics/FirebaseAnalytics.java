// Stand-in for the Firebase Analytics SDK's FirebaseAnalytics (it needs Google's servers, which
// no run here may reach): it records each logged event in `events` instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  // Every logged event in order: its name and a copy of its parameters (null when none).
  public final List<Pair<String, Bundle>> events =
      Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    events.add(Pair.create(name, params == null ? null : new Bundle(params)));
  }
}
