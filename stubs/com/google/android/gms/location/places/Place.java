// Stand-in for the 2018 Places SDK's Place (play-services-places is not served here): the place
// a user picked, as PlaceAutocomplete.getPlace rebuilds it from the result intent.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
  CharSequence getName();

  CharSequence getAddress();

  LatLng getLatLng();
}
