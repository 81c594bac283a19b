// Stand-in for play-services-location's LocationServices (its client needs the Google Play
// services app, which no machine here has): hands out a FusedLocationProviderClient backed by
// Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
