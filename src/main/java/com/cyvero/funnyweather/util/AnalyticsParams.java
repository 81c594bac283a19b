package com.cyvero.funnyweather.util;

import android.os.Bundle;

import kotlin.Pair;

/**
 * Builds the parameters of an analytics event; every value is stored as a string.
 */
public final class AnalyticsParams {

  private AnalyticsParams() {
  }

  @SafeVarargs
  public static Bundle bundleOf(Pair<String, ?>... pairs) {
    Bundle bundle = new Bundle();
    for ( Pair<String, ?> pair : pairs ) {
      bundle.putString( pair.getFirst(), String.valueOf( pair.getSecond() ) );
    }
    return bundle;
  }
}
