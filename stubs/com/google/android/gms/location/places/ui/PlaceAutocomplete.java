// Stand-in for the 2018 Places SDK's PlaceAutocomplete (play-services-places is not served here
// and its picker needs Google's servers). IntentBuilder.build gives an intent with the action
// ACTION_PICK_PLACE below and the int extra "mode"; no activity here handles it, so whoever plays
// the picker answers with a result intent carrying these extras:
//   String "name", String "address", double "lat", double "lng".
// getPlace rebuilds the Place from them (null when the intent is null or lacks "lat"/"lng").
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
  private static final String ACTION_PICK_PLACE =
      "com.google.android.gms.location.places.ui.PICK_PLACE";

  public static Place getPlace(Context context, Intent intent) {
    if (intent == null || !intent.hasExtra("lat") || !intent.hasExtra("lng")) {
      return null;
    }
    final String name = intent.getStringExtra("name");
    final String address = intent.getStringExtra("address");
    final LatLng latLng =
        new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
    return new Place() {
      @Override
      public CharSequence getName() {
        return name;
      }

      @Override
      public CharSequence getAddress() {
        return address;
      }

      @Override
      public LatLng getLatLng() {
        return latLng;
      }
    };
  }

  public static class IntentBuilder {
    private final int mode;

    public IntentBuilder(int mode) {
      this.mode = mode;
    }

    // Never throws here: the exceptions are declared because callers catch them.
    public Intent build(Activity activity)
        throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
      return new Intent(ACTION_PICK_PLACE).putExtra("mode", mode);
    }
  }
}
