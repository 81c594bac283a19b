/*
 * Looks up the app's default SharedPreferences once, at construction, through the given Context's
 * application context, and keeps them in a private field.
 */
package com.cyvero.funnyweather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DefaultPrefs {

  private final SharedPreferences prefs;

  public DefaultPrefs(Context context) {
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
    this.prefs = defaultSharedPreferences;
  }
}
