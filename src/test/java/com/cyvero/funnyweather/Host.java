package com.cyvero.funnyweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.cyvero.funnyweather.data.local.LocationRepository;

import darksky.DarkSkyServer;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the host's and the user's part around the app: the forecast server stand-in, the device
 * location, the platform geocoder, the answer to the location prompt, and the loopers.
 */
public final class Host {
  static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  /** The platform geocoder: every point is in San Francisco. */
  @Implements(Geocoder.class)
  public static class SanFranciscoGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      Address address = new Address(Locale.US);
      address.setLocality("San Francisco");
      address.setCountryName("United States");
      return Collections.singletonList(address);
    }
  }

  private DarkSkyServer forecastServer;

  /** Starts the forecast stand-in where dark_sky_base_url points, answering to the given key. */
  public DarkSkyServer startForecastServer(String key) {
    forecastServer = new DarkSkyServer(new File("stubs/data/forecast.json"), key);
    forecastServer.start(Uri.parse(context().getString(R.string.dark_sky_base_url)).getPort());
    return forecastServer;
  }

  public DarkSkyServer startForecastServer() {
    return startForecastServer(context().getString(R.string.dark_sky_secret_key));
  }

  /** Stops the server and clears what the app keeps in statics between runs in one JVM. */
  public void stop() throws Exception {
    if (forecastServer != null) {
      forecastServer.stop();
    }
    for (Class<?> type : new Class<?>[] {Dexter.class, LocationRepository.class}) {
      java.lang.reflect.Field instance = type.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }

  public static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  public void setDeviceLocation(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
  }

  public void grantLocation() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
  }

  /** Answers the location prompt that the app has opened: allow or deny. */
  public DexterActivity answerLocationPrompt(Activity app, boolean allow) {
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent prompt = shadowOf(app).getNextStartedActivity();
    DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
    if (allow) {
      grantLocation();
    }
    int result = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    dexter.onRequestPermissionsResult(42, LOCATION, new int[] {result, result});
    idle();
    return dexter;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until the condition holds, while background threads work. */
  public static void await(BooleanSupplier condition) {
    for (int i = 0; i < 1000; i++) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("timed out");
  }

  public static String text(Activity activity, int id) {
    View view = activity.findViewById(id);
    return ((TextView) view).getText().toString();
  }
}
