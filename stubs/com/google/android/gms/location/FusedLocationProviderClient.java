// Stand-in for play-services-location's FusedLocationProviderClient (it needs the Google Play
// services app, which no machine here has): the last location comes from Android's
// LocationManager, the newest last known location over the enabled providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
  private final Context context;

  FusedLocationProviderClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  // A completed task: the newest (by getTime) known location, or null when none is known; failed
  // with the SecurityException when the location permission is missing.
  public Task<Location> getLastLocation() {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location newest = null;
    try {
      if (manager != null) {
        for (String provider : manager.getProviders(true)) {
          Location location = manager.getLastKnownLocation(provider);
          if (location != null && (newest == null || location.getTime() > newest.getTime())) {
            newest = location;
          }
        }
      }
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(newest);
  }
}
