/*
 * Runs once at process start to set up shared state: it forces dark mode after a throwaway
 * WebView, turns on Firebase offline persistence, stores the screen density for WeatherUtils,
 * creates the AppAnalytics singleton and starts OneSignal.
 */
package com.cyvero.funnyweather;

import android.app.Application;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.cyvero.funnyweather.util.WeatherUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class App extends Application {
  @Override public void onCreate() {
    super.onCreate();

    Timber.d("Manually instantiating WebView to avoid night mode issue.");

    // The WebView is built before night mode is forced, as the log line says, and any Throwable is
    // only logged so that startup goes on.
    try {
      new WebView(getApplicationContext());
    } catch (Throwable t) {
      Timber.e(t, "Got exception while trying to instantiate WebView to avoid night mode issue. Ignoring problem.");
    }

    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

    // Must run before any other use of the database instance, which is why it sits in onCreate.
    FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    Resources res = getResources();
    Intrinsics.checkExpressionValueIsNotNull(res, "resources");
    DisplayMetrics dm = res.getDisplayMetrics();
    WeatherUtils.setDensity(dm.density);

    AppAnalytics.Companion.init(this);

    OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
  }
}
