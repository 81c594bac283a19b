/*
 * Drives the main weather screen: it picks a location, gets a forecast for it, turns the forecast
 * into what the view shows and pairs it with a random phrase chosen by temperature band. The
 * location is either a saved one whose id is kept under KEY_LOCATION_ID, or the device's last
 * known location once location permission is granted. The forecast comes from a cache kept in
 * PrefsStore (KEY_RESPONSE, KEY_TIME, KEY_LAT, KEY_LNG) or, when that cache is stale or far away,
 * from a Retrofit call whose raw JSON is stored and then rendered. Parsing runs on AppExecutors
 * worker executors and every view update is posted back through mainExecutor. The class also
 * receives clicks from the ForecastAdapter instances it creates and the pick from
 * LocationsDialogFragment, and both paths lead back into loadSavedLocation or the view.
 */
package com.cyvero.funnyweather.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Toast
import com.cyvero.funnyweather.R
import com.cyvero.funnyweather.data.Forecast
import com.cyvero.funnyweather.data.SavedLocation
import com.cyvero.funnyweather.data.local.LocationRepository
import com.cyvero.funnyweather.data.remote.DarkSkyService
import com.cyvero.funnyweather.ui.main.adapter.ForecastAdapter
import com.cyvero.funnyweather.ui.main.adapter.ForecastAdapter.ForecastClickListener
import com.cyvero.funnyweather.ui.settings.SettingsActivity
import com.cyvero.funnyweather.util.AppExecutors
import com.cyvero.funnyweather.util.PrefsStore
import com.cyvero.funnyweather.util.WeatherUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

/**
 * Every method reads its Context from the view on each call, so the presenter keeps no Context of
 * its own.
 */
class MainPresenter(private val view: MainContract.MainView) :
    LocationsDialogFragment.LocationSelectedCallback, ForecastClickListener {
  /**
   * Replaced with a new client on each fetchCurrentLocation call that has permission.
   */
  private var locationClient: FusedLocationProviderClient? = null
  private lateinit var darkSkyService: DarkSkyService
  /**
   * Time in ms of the last interstitial shown from onForecastClick; 0 until the first one.
   */
  private var lastInterstitialTime: Long = 0

  init {
    // Runs in the constructor so the lateinit darkSkyService is set before any forecast fetch can
    // happen.
    createService()
  }

  private fun createService() {
    // The scalars converter makes the service return the body as a plain String, which
    // storeForecast and renderForecastJson then parse with JSONObject.
    val retrofit =
        Retrofit.Builder()
            .baseUrl(view.getViewContext().getString(R.string.dark_sky_base_url))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    darkSkyService = retrofit.create(DarkSkyService::class.java)
  }

  /**
   * Entry point of a load: a saved location id wins; with none, the device location is used after
   * a permission check.
   */
  fun loadSavedLocation() {
    Timber.d("[start]")
    view.showLoading()
    val locationId = PrefsStore.getString(view.getViewContext(), "KEY_LOCATION_ID", "")
    if (!TextUtils.isEmpty(locationId)) {
      LocationRepository.getInstance(view.getViewContext())
          .loadLocation(
              locationId,
              { location ->
                AppExecutors.mainExecutor.execute {
                  // A saved id that no longer resolves is cleared first, so the recursive call
                  // sees an empty id and falls through to checkPermissionsAndLocate instead of
                  // looping.
                  if (location == null) {
                    PrefsStore.setString(view.getViewContext(), "KEY_LOCATION_ID", "");
                    loadSavedLocation()
                  } else {
                    view.showLocation(location.name)
                    val lastKnownLocation = location.asAndroidLocation()
                    // Uses the saved location's coordinates, so a cached forecast is reused only
                    // if it is under an hour old and within 500 m of them.
                    val cachedForecast = getCachedForecastFor(lastKnownLocation)
                    if (cachedForecast.isEmpty()) {
                      fetchForecastAt(lastKnownLocation.latitude, lastKnownLocation.longitude)
                    } else {
                      renderForecastJson(cachedForecast)
                    }
                  }
                }
              })
    } else {
      checkPermissionsAndLocate()
    }
  }

  /**
   * Unlike checkPermissionsAndLocate, this shows the loading state itself and, on permanent
   * denial, offers a dialog that opens the app's system settings, since the system will no longer
   * ask.
   */
  fun requestLocationPermission() {
    Dexter.withActivity(view.activity)
        .withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .withListener(
            object : MultiplePermissionsListener {
              override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                  view.showLoading()
                  fetchCurrentLocation()
                } else if (report.isAnyPermissionPermanentlyDenied) {
                  AlertDialog.Builder(view.getViewContext()).let {
                    it.setTitle("Enable location from settings")
                    it.setMessage("Please enable location so we can display correct weather data")
                    it.setPositiveButton(
                        "Settings",
                        { dialog, which ->
                          WeatherUtils.openAppSettings(
                              view.getViewContext(), "com.cyvero.funnyweather")
                        })
                    it
                  }.create()
                      .show()
                } else {
                  Timber.d("[start] permissions denied")
                }
              }

              override fun onPermissionRationaleShouldBeShown(
                  permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                // Continuing the request without any rationale UI lets the system prompt appear
                // right away.
                token.continuePermissionRequest()
              }
            })
        .check()
  }

  /**
   * Refresh is the same path as the first load, so a fresh enough cached forecast is shown without
   * a network call.
   */
  fun refresh() {
    loadSavedLocation()
  }

  fun shareScreenshot(window: Window) {
    // The root view's drawing cache is enabled, read and disabled in that order, so the bitmap is
    // taken from the rendered screen before the cache is turned off.
    val bitmap =
        window.decorView.rootView.let {
          it.isDrawingCacheEnabled = true
          val screenshot = Bitmap.createBitmap(it.drawingCache)
          it.isDrawingCacheEnabled = false
          screenshot
        }
    // The same file name in the cache directory is overwritten on every share.
    val file = File(view.getViewContext().cacheDir, "share_weather.jpg")
    val outputStream = FileOutputStream(file)
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
    outputStream.close()

    // The authority string has to match the authority of a FileProvider declared for the app, or
    // getUriForFile throws.
    val sharedImageUri =
        FileProvider.getUriForFile(
            view.getViewContext(),
            "${view.getViewContext().applicationContext.packageName}.provider",
            file)

    Intent().run {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, "#TrollWeather #WTForecast")
      putExtra(Intent.EXTRA_STREAM, sharedImageUri)
      type = "image/jpeg"
      // Lets the app picked in the chooser read the content URI without storage permission.
      flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      view.activity.startActivity(Intent.createChooser(this, "Share"))
    }
  }

  fun openSettings() {
    Timber.d("[settingsClicked]")
    val settingsIntent = Intent(view.getViewContext(), SettingsActivity::class.java)
    view.getViewContext().startActivity(settingsIntent)
  }

  /**
   * Picking a location in the dialog calls back into onLocationSelected, which saves the id and
   * reloads.
   */
  fun showLocationPicker() {
    view.showInterstitialAd()
    LocationsDialogFragment().apply {
      setCallback(this@MainPresenter)
      show(
          this@MainPresenter.view.activity.fragmentManager.beginTransaction(),
          LocationsDialogFragment::class.java.simpleName)
    }
  }

  /**
   * Asked only when no saved location exists; any outcome other than a full grant leaves the view
   * on its permission request screen.
   */
  private fun checkPermissionsAndLocate() {
    Dexter.withActivity(view.activity)
        .withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .withListener(
            object : MultiplePermissionsListener {
              override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                  Timber.d("[start] permissions granted")
                  fetchCurrentLocation()
                } else if (report.isAnyPermissionPermanentlyDenied) {
                  Timber.d("[start] permissions permanently denied")
                  // Location is not available here, so the permission request is shown instead of a
                  // forecast.
                  view.showPermissionRequest()
                } else {
                  Timber.d("[start] permissions denied")
                  view.showPermissionRequest()
                }
              }

              override fun onPermissionRationaleShouldBeShown(
                  permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                token.continuePermissionRequest()
              }
            })
        .check()
  }

  private fun fetchCurrentLocation() {
    // Either fine or coarse permission is enough to query the fused provider.
    if (ActivityCompat.checkSelfPermission(
            view.getViewContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        ActivityCompat.checkSelfPermission(
            view.getViewContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED) {
      locationClient = LocationServices.getFusedLocationProviderClient(view.getViewContext())
      locationClient!!
          .lastLocation
          .addOnCompleteListener(
              object : OnCompleteListener<Location> {
                override fun onComplete(task: Task<Location>) {
                  if (task.isSuccessful) {
                    Timber.d("[getCurrentLocation] success")
                    // The last location can be null even on a successful task, for example when
                    // the device has no recent fix; the user is then sent to the location picker.
                    val location: Location? = task.result
                    location?.let {
                      // The name lookup runs on its own executor, in parallel with the forecast
                      // path below, and updates the location text when it finishes.
                      lookupLocationName(it)
                      val cachedForecast = getCachedForecastFor(it)
                      if (cachedForecast.isEmpty()) {
                        fetchForecastAt(location.latitude, location.longitude)
                      } else {
                        renderForecastJson(cachedForecast)
                      }
                    } ?: run {
                      Timber.e("[getCurrentLocation] location is NULL")
                      Toast.makeText(
                              view.getViewContext(),
                              view.getViewContext().getString(R.string.message_location_not_found),
                              Toast.LENGTH_SHORT)
                          .show()
                      showLocationPicker()
                    }
                  } else {
                    Timber.d("[getCurrentLocation] failure")
                    view.showError()
                  }
                }
              })
    } else {
      Timber.w("[getCurrentLocation] somehow this called without asking for permission")
    }
  }

  /**
   * Returns the stored JSON only if all three checks pass, and "" otherwise; callers treat "" as a
   * cache miss. With nothing stored, the defaults of 0 give an age far above one hour, so the
   * first run always misses.
   */
  private fun getCachedForecastFor(location: Location?): String {
    val lastLat: Double = PrefsStore.getDouble(view.getViewContext(), "KEY_LAT", 0.0)
    val lastLng: Double = PrefsStore.getDouble(view.getViewContext(), "KEY_LNG", 0.0)
    val forecastTime = PrefsStore.getLong(view.getViewContext(), "KEY_TIME", 0)
    val forecast = PrefsStore.getString(view.getViewContext(), "KEY_RESPONSE", "")
    val now = Calendar.getInstance()
    // KEY_TIME is the forecast time rounded down to the hour by storeForecast, so a forecast for
    // 14:37 counts from 14:00 and misses from just after 15:00, whatever the time it was fetched.
    if (now.timeInMillis - forecastTime > 3_600_000) {
      // guess it's too old
      return ""
    }

    // The stored coordinates come from the response's latitude and longitude fields, not from the
    // device fix that triggered the fetch.
    val lastKnownLocation = Location("").apply {
      this.latitude = lastLat
      this.longitude = lastLng
    }
    // distanceTo returns meters, so a move of 501 m or more from the stored point forces a new
    // fetch.
    if (location!!.distanceTo(lastKnownLocation) > 500) {
      // definitely looks like user has traveled some distance
      return ""
    }

    if (TextUtils.isEmpty(forecast)) {
      return ""
    }

    return forecast!!
  }

  /**
   * Units come from the settings preference, with the imperial value as default, and are sent with
   * the request so the response temperatures are already in those units.
   */
  private fun fetchForecastAt(lat: Double, lng: Double) {
    val units =
        PrefsStore.getString(
            view.getViewContext(),
            view.getViewContext().getString(R.string.pref_weather_units_key),
            view.getViewContext().getString(R.string.pref_weather_units_imperial_value))
    val call =
        darkSkyService.getForecast(
            view.getViewContext().getString(R.string.dark_sky_secret_key),
            lat,
            lng,
            units,
            "en",
            "minutely")
    call.enqueue(
        object : Callback<String> {
          override fun onFailure(call: Call<String>, t: Throwable) {
            Timber.d("[getForecast] onFailure")
            view.showError()
          }

          override fun onResponse(call: Call<String>, response: Response<String>) {
            Timber.d("[getForecast] onResponse ${response.code()}")
            if (response.isSuccessful) {
              Timber.d("[getForecast] response: ${response.body()}")
              // On success the raw body is stored for the cache and then rendered; a non-2xx
              // response or a network failure only shows the error state and leaves the old cache
              // in place.
              val forecastJson = response.body()!!
              storeForecast(forecastJson)
              renderForecastJson(forecastJson)
            } else {
              view.showError()
            }
          }
        })
  }

  /**
   * Runs off the main thread. If any of the read fields is missing, JSONException skips all four
   * writes, so the cache is never half updated.
   */
  private fun storeForecast(forecastJson: String) {
    AppExecutors.singleExecutor.execute {
      try {
        val response = JSONObject(forecastJson)
        val latitude = response.getDouble("latitude")
        val longitude = response.getDouble("longitude")
        val currently = response.getJSONObject("currently")
        val time = currently.getLong("time")
        Timber.d("time: $time")
        val now = Calendar.getInstance().apply {
          // The API time is in seconds, hence the factor of 1000; minutes, seconds and ms are then
          // zeroed to round down to the hour.
          timeInMillis = time * 1000
          set(Calendar.MINUTE, 0)
          set(Calendar.SECOND, 0)
          set(Calendar.MILLISECOND, 0)
        }
        PrefsStore.setString(view.getViewContext(), "KEY_RESPONSE", forecastJson)
        PrefsStore.setLong(view.getViewContext(), "KEY_TIME", now.timeInMillis)
        PrefsStore.setDouble(view.getViewContext(), "KEY_LAT", latitude)
        PrefsStore.setDouble(view.getViewContext(), "KEY_LNG", longitude)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Parses on a worker executor, builds both adapters there, and posts only the view calls to the
   * main executor. A JSONException from a missing section drops the whole render without any view
   * update.
   */
  private fun renderForecastJson(forecastJson: String) {
    AppExecutors.singleExecutor.execute {
      try {
        val forecastObj = JSONObject(forecastJson)
        val currentlyObj = forecastObj.getJSONObject("currently")
        val gson = Gson()
        val currently = gson.fromJson(currentlyObj.toString(), Forecast::class.java)
        val unitsKey = view.getViewContext().getString(R.string.pref_weather_units_key)
        val unitsImperialValue =
            view.getViewContext().getString(R.string.pref_weather_units_imperial_value)
        val units = PrefsStore.getString(view.getViewContext(), unitsKey, unitsImperialValue)
        // Only this local copy is converted for the band choice; the view still gets
        // currently.temperature in the selected units.
        var temp = currently.temperature
        if (units == unitsImperialValue) {
          temp = WeatherUtils.fahrenheitToCelsius(temp)
        }
        // Bands in the converted value: above 21 is "hot", above 5 up to 21 is "good", 5 or below
        // is "cold". For example, 21 gives "good" and 5 gives "cold".
        if (temp > 21) {
          fetchRandomSlangFromRef("hot")
        } else if (temp > 5 && temp <= 21) {
          fetchRandomSlangFromRef("good")
        } else {
          fetchRandomSlangFromRef("cold")
        }
        val hourlyObj = forecastObj.getJSONObject("hourly")
        val listType = object : TypeToken<List<Forecast>>() {}.type
        // Drops entry 0 and keeps indices 1 to 23, so 23 hourly items are shown; the data array
        // needs at least 24 entries.
        val hourlyForecasts =
            gson
                .fromJson<MutableList<Forecast>>(hourlyObj.getJSONArray("data").toString(), listType)
                .subList(1, 24)
        val nextHourForecastAdapter =
            ForecastAdapter(hourlyForecasts, R.layout.item_next_hour_forecast, this)
        val dailyObj = forecastObj.getJSONObject("daily")
        val dailyForecasts =
            gson.fromJson<MutableList<Forecast>>(dailyObj.getJSONArray("data").toString(), listType)
        val dayForecastAdapter =
            ForecastAdapter(dailyForecasts, R.layout.item_day_forecast, this)
        AppExecutors.mainExecutor.execute {
          // The unit sign follows the preference read above: the imperial value gives ℉, any other
          // value gives ℃.
          val unitStr =
              if (units == unitsImperialValue)
                "℉"
              else "℃"
          // The view is only updated while isViewFinishing is false.
          if (!view.isViewFinishing) {
            view.showTemperature(currently.temperature, unitStr)
            view.showSummary(currently.summary)
            view.showIcon(currently.icon)
            view.setHourlyForecastAdapter(nextHourForecastAdapter)
            view.setDailyForecastAdapter(dayForecastAdapter)
            view.showContent()
          }
          // Holds a pooled thread for 3,000 ms, then checks the flag again on the main thread.
          // This way showRateDialogIfDue only runs if the flag is still false after the delay.
          AppExecutors.fixedExecutor.execute {
            Thread.sleep(3_000)
            AppExecutors.mainExecutor.execute {
              if (!view.isViewFinishing) {
                view.showRateDialogIfDue()
              }
            }
          }
        }
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Asks Geocoder for one address on a pooled thread, since it can block; an IOException or an
   * empty result leaves the location text unchanged.
   */
  private fun lookupLocationName(location: Location) {
    AppExecutors.fixedExecutor.execute {
      val geocoder = Geocoder(view.getViewContext(), Locale.getDefault())
      try {
        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
        if (addresses != null && addresses.size > 0) {
          val address = addresses[0]
          val addressLine =
              StringBuilder().apply {
                // Prefers the locality, then the admin area; with neither, only the country name
                // is appended, giving "Country" rather than "City, Country".
                val city: String? =
                    if (address.locality != null) address.locality
                    else if (address.adminArea != null) address.adminArea else ""
                if (!TextUtils.isEmpty(city)) {
                  append(city)
                  append(", ")
                }
                append(address.countryName)
              }
          AppExecutors.mainExecutor.execute { view.showLocation(addressLine.toString()) }
        }
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * addValueEventListener stays registered after the first callback, so every render attaches
   * another listener and any later change to the node runs onDataChange again and shows a new
   * phrase. onCancelled does nothing.
   */
  private fun fetchRandomSlangFromRef(slangChild: String) {
    val database = FirebaseDatabase.getInstance()
    val myRef = database.getReference("all_slangs_v1_0_10")
    myRef.addValueEventListener(
        object : ValueEventListener {
          override fun onCancelled(error: DatabaseError) {}
          override fun onDataChange(dataSnapshot: DataSnapshot) {
            val profanityOn =
                PrefsStore.getBoolean(
                    view.getViewContext(),
                    view.getViewContext().getString(R.string.pref_profanity_key),
                    false)
            Timber.d("[fetchRandomSlangFromRef] profanityOn= ${profanityOn}")
            // The band node is expected to hold children keyed "0" to "n-1"; a random index in
            // that range is looked up by its string key. nextInt needs at least one child, and a
            // missing or non-string child falls back to default_slang.
            val goodSlang = dataSnapshot.child(slangChild)
            val childrenCount = goodSlang.childrenCount
            val randomSlangChild = Random().nextInt(childrenCount.toInt())
            val slangSnapshot = goodSlang.child(randomSlangChild.toString())
            var slang =
                slangSnapshot.getValue(String::class.java)
                    ?: view.getViewContext().getString(R.string.default_slang)
            slang =
                if (profanityOn) {
                  slang
                } else {
                  // With profanity off, the word list is read from the "profanity" child of the
                  // same snapshot; non-string entries are skipped.
                  val profanitySnapshot = dataSnapshot.child("profanity")
                  val profaneWords = mutableListOf<String>()
                  profanitySnapshot.children.forEach {
                    profaneWords.add(
                        it.getValue(String::class.java) ?: return@forEach)
                  }
                  Timber.d("[fetchRandomSlangFromRef] profanityListSize= ${profaneWords.size}")
                  // mask profane words, keeping only their first letter
                  slang.split(" ").map {
                    if (profaneWords.contains(it.toLowerCase())) {
                      it.substring(0, 1) + "*".repeat(it.length - 1)
                    } else {
                      it
                    }
                  }.joinToString(" ")
                }
            Timber.d("[fetchRandomSlangFromRef] SlangChild= $slangChild")
            Timber.d(
                "[fetchRandomSlangFromRef] ChildCount= $childrenCount, randomIndex= $randomSlangChild")
            Timber.d("[fetchRandomSlangFromRef] slang= $slang")
            // onDataChange is called on the main thread by Firebase, and the view update is still
            // posted through mainExecutor.
            AppExecutors.mainExecutor.execute { view.showSlang(slang) }
          }
        })
  }

  /**
   * Forecasts whose isHaveLowHighTemperature is true do not open the detail view, but they still
   * count toward the interstitial limit below.
   */
  override fun onForecastClick(forecast: Forecast) {
    if (!forecast.isHaveLowHighTemperature) {
      view.showForecast(forecast)
    }
    val now = Calendar.getInstance()
    val nowTime = now.timeInMillis
    // Limits showInterstitialAd to once per 20,000 ms. Because lastInterstitialTime starts at 0, the
    // first click always shows it.
    if (nowTime - lastInterstitialTime > 20_000) {
      view.showInterstitialAd()
      lastInterstitialTime = nowTime
    }
  }

  /**
   * Forwards the item view from the adapter so the view can anchor its showcase on it.
   */
  override fun onShowcaseRequested(holder: View) {
    view.showcase(holder)
  }

  /**
   * A null pick stores "", so the reload below uses the device location instead of a saved one.
   */
  override fun onLocationSelected(location: SavedLocation?) {
    PrefsStore.setString(
        view.getViewContext(), "KEY_LOCATION_ID", if (location == null) "" else location.id)
    loadSavedLocation()
  }

  /**
   * Each submission is written under a new random UUID key, so entries with the same text never
   * overwrite each other. The toast appears right away and does not wait for the write to finish.
   */
  fun submitSlang(slang: String) {
    Timber.d("slang= $slang")
    val database = FirebaseDatabase.getInstance()
    val myRef = database.getReference("slang_submissions")
    val key = UUID.randomUUID().toString()
    myRef.child(key).setValue(slang)
    Toast.makeText(
            view.getViewContext(),
            view.getViewContext().getString(R.string.add_slang_submit_message),
            Toast.LENGTH_SHORT)
        .show()
  }
}
