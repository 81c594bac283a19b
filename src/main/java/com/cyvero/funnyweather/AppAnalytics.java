/*
 * Holds one process-wide analytics object built from a context, which makes a DefaultPrefs and a
 * Google Analytics tracker configured by R.xml.global_tracker. Companion.init builds the object
 * and stores it in the static field, and Companion.getInstance returns it, throwing if init has
 * not run yet. App.onCreate calls init at startup.
 */
package com.cyvero.funnyweather;

import android.content.Context;

import com.cyvero.funnyweather.util.DefaultPrefs;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppAnalytics {
  /**
   * Null until Companion.init runs; a second init replaces the stored object.
   */
  private static AppAnalytics instance;

  private final DefaultPrefs preferences;
  private final Tracker tracker;
  private final GoogleAnalytics analytics;

  public static final AppAnalytics.Companion Companion =
      new AppAnalytics.Companion(null);

  private AppAnalytics(Context context) {
    this.preferences = new DefaultPrefs(context);
    this.analytics = GoogleAnalytics.getInstance(context);
    this.tracker = this.analytics.newTracker(R.xml.global_tracker);
  }

  // Kotlin's synthetic constructor; the marker is always null.
  public AppAnalytics(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  public static final void setInstance(AppAnalytics analytics) {
    instance = analytics;
  }

  /**
   * Raw access that returns null before init, unlike Companion.getInstance, which throws.
   */
  public static final AppAnalytics getInstance() {
    return instance;
  }

  public final Tracker getTracker() {
    return tracker;
  }

  public static final class Companion {
    private Companion() {
    }

    public final void init(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      AppAnalytics.setInstance(new AppAnalytics(context, null));
    }

    public final AppAnalytics getInstance() {
      AppAnalytics current = AppAnalytics.getInstance();
      if (current == null) {
        // This throws UninitializedPropertyAccessException, so the return below is reached only
        // with a non-null instance.
        Intrinsics.throwUninitializedPropertyAccessException("instance");
      }

      return current;
    }

    // Kotlin's synthetic constructor; the marker is always null.
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
