package com.cyvero.funnyweather.data

import android.location.Location

/**
 * A saved place. The id is the key stored as KEY_LOCATION_ID; it is empty until the place is saved.
 */
class SavedLocation {
  var id: String = ""
  var name: String = ""
  var lat: Double = 0.0
  var lng: Double = 0.0

  fun asAndroidLocation(): Location = Location("").apply {
    latitude = lat
    longitude = lng
  }
}
