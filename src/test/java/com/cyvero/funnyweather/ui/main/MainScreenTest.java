/*
 * Robolectric tests for MainActivity's main forecast screen. They cover start-up side effects,
 * forecast requests and their cache, units, the slang line, the location-permission flow, error
 * retry and the expandable hourly and daily rows. Each test launches the activity against a
 * DarkSkyServer and can preset preferences first, such as the cached response, its time and
 * coordinates, or units. Some tests replace the server or write slang data into the Firebase
 * database; tearDown stops the current server and restores the slang node it overwrote.
 */
package com.cyvero.funnyweather.ui.main;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvero.funnyweather.AppAnalytics;
import com.cyvero.funnyweather.Host;
import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.util.PrefsStore;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import darksky.DarkSkyServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SanFranciscoGeocoder.class)
public class MainScreenTest {
  /**
   * Device coordinates; cache() offsets the latitude from LAT to place a cached forecast nearer or
   * farther than the distance limit.
   */
  private static final double LAT = 37.7749, LNG = -122.4194;
  private final Host host = new Host();
  private Context ctx;
  private DarkSkyServer server;
  /**
   * Set only once giveSlangs has run; savedSlangs holds the node's value as first read, before any
   * test data replaced it.
   */
  private DatabaseReference slangs;
  private Object savedSlangs;

  @Before
  public void setUp() {
    ctx = Host.context();
    server = host.startForecastServer();
    host.setDeviceLocation(LAT, LNG);
  }

  @After
  public void tearDown() throws Exception {
    // Stops whichever server is current, since several tests swap the instance made in setUp for a
    // new one.
    server.stop();
    host.stop();
    if (slangs != null) {
      slangs.setValue(savedSlangs);
    }
  }

  @Test
  public void startUpCountsSessionSendsScreenViewRequestsAdsAndSetsBackground() {
    // Starting with the counter at 2, one launch must leave it at 3.
    String counter = ctx.getString(R.string.pref_session_counter_key);
    PrefsStore.setInt(ctx, counter, 2);
    List<Map<String, String>> hits = AppAnalytics.getInstance().getTracker().hits;
    // The hit and ad lists are static and grow across tests, so their sizes are taken before
    // launch and only later entries are checked.
    int hitCount = hits.size(), adCount = MobileAds.requests.size();
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(3, PrefsStore.getInt(ctx, counter, 0));
    assertEquals("MainActivity", hits.get(hitCount).get("&cd"));
    assertEquals(Arrays.asList("banner", ctx.getString(R.string.ad_unit_interstitial)),
        MobileAds.requests.subList(adCount, MobileAds.requests.size()));
    assertEquals(LinearLayoutManager.HORIZONTAL, orientation(a, R.id.nextHoursForecastRv));
    assertEquals(LinearLayoutManager.VERTICAL, orientation(a, R.id.thisWeekForecastRv));
    // The background drawable is set asynchronously, so the test waits for it before checking that
    // the window's decor view uses the same object.
    Host.await(() -> a.getBackgroundDrawable() != null);
    assertSame(a.getBackgroundDrawable(), a.getWindow().getDecorView().getBackground());
  }

  @Test
  public void currentLocationForecastIsRequestedCachedAndShown() throws Exception {
    File data = File.createTempFile("forecast", ".json");
    data.deleteOnExit();
    JSONObject json = forecastFile();
    // currently.time is in seconds; 1800 s is 1,800,000 ms, which lies inside the first hour.
    json.getJSONObject("currently").put("time", 1800);
    Files.write(data.toPath(), json.toString().getBytes("UTF-8"));
    server.stop();
    server = new DarkSkyServer(data, ctx.getString(R.string.dark_sky_secret_key));
    // The new server listens on the port taken from the configured base URL, so the app reaches it
    // without any other change.
    server.start(Uri.parse(ctx.getString(R.string.dark_sky_base_url)).getPort());
    MainActivity a = forecast();
    Host.await(() -> !Host.text(a, R.id.locationAddressTv).isEmpty());
    assertEquals(1, server.getRequestCount());
    JSONObject body = new JSONObject(PrefsStore.getString(ctx, "KEY_RESPONSE", ""));
    long time = body.getJSONObject("currently").getLong("time") * 1000;
    // The stored time is the response time truncated to the hour: 1,800,000 − 1,800,000 %
    // 3,600,000 = 0.
    assertEquals(time - time % 3_600_000, PrefsStore.getLong(ctx, "KEY_TIME", 0));
    assertEquals(body.getDouble("latitude"), PrefsStore.getDouble(ctx, "KEY_LAT", 0), 0);
    assertEquals(body.getDouble("longitude"), PrefsStore.getDouble(ctx, "KEY_LNG", 0), 0);
    assertEquals("58℉", Host.text(a, R.id.temperatureTv) + Host.text(a, R.id.temperatureUnitTv));
    assertEquals("Mostly Clear", Host.text(a, R.id.summaryTv));
    // The served forecast gives 23 hourly rows and 8 daily rows.
    assertEquals(23, list(a, R.id.nextHoursForecastRv).getAdapter().getItemCount());
    assertEquals(8, list(a, R.id.thisWeekForecastRv).getAdapter().getItemCount());
    assertEquals("San Francisco, United States", Host.text(a, R.id.locationAddressTv));
  }

  @Test
  public void metricUnitsAreRequestedInSiAndShownInCelsius() throws Exception {
    PrefsStore.setString(ctx, ctx.getString(R.string.pref_weather_units_key), "si");
    MainActivity a = forecast();
    assertEquals("si", new JSONObject(PrefsStore.getString(ctx, "KEY_RESPONSE", "")).getJSONObject("flags").getString("units"));
    assertEquals("15℃", Host.text(a, R.id.temperatureTv) + Host.text(a, R.id.temperatureUnitTv));
  }

  @Test
  public void cachedForecastIsUsedOnlyWhenUnderAnHourOldAndWithin500m() throws Exception {
    // 3,540,000 ms is 59 minutes, and 0.0036° of latitude is about 400 m, so the cached
    // temperature 99 is shown and no request is made.
    cache(99, 3_540_000, LAT + 0.0036);
    assertEquals("99", Host.text(forecast(), R.id.temperatureTv));
    assertEquals(0, server.getRequestCount());
    // 3,660,000 ms is 61 minutes, so the cache is stale and the served 58 replaces it.
    cache(99, 3_660_000, LAT);
    assertEquals("58", Host.text(forecast(), R.id.temperatureTv));
    assertEquals(1, server.getRequestCount());
    // A fresh cache 0.0054° away, about 600 m, is also refused, which makes a second request.
    cache(99, 0, LAT + 0.0054);
    assertEquals("58", Host.text(forecast(), R.id.temperatureTv));
    assertEquals(2, server.getRequestCount());
  }

  @Test
  public void slangIsPickedForTheTemperatureAndMaskedUnlessProfanityIsOn() {
    giveSlangs();
    MainActivity a = forecast();
    // With profanity off, the listed word "damn" is masked as "D***"; after the switch is turned
    // on and the data rewritten, the listener shows the word in full.
    assertEquals("D*** fine day", slang(a));
    PrefsStore.setBoolean(ctx, ctx.getString(R.string.pref_profanity_key), true);
    giveSlangs();
    Host.await(() -> Host.text(a, R.id.slangTv).equals("Damn fine day"));
  }

  @Test
  public void slangCategoryFollowsCelsiusThresholds() throws Exception {
    giveSlangs();
    PrefsStore.setString(ctx, ctx.getString(R.string.pref_weather_units_key), "si");
    // In Celsius, 21.0 still gives the "good" slang, 21.5 gives "hot" and 5.0 gives "cold"; each
    // case is served from a fresh cache, so no request is made.
    for (Object[] c : new Object[][] {{21.0, "D*** fine day"}, {21.5, "Hot one"}, {5.0, "Cold one"}}) {
      cache((Double) c[0], 0, LAT);
      assertEquals(c[1], slang(forecast()));
    }
    assertEquals(0, server.getRequestCount());
  }

  @Test
  public void deniedLocationAsksAgainAndPermanentDenialOpensAppSettings() {
    // With the rationale flag on, the first denial shows the empty view with an enable-location
    // button.
    rationale(true);
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    host.answerLocationPrompt(a, false);
    View ask = a.findViewById(R.id.emptyViewContainerFl).findViewById(R.id.btn_enable_location);
    assertEquals(View.VISIBLE, a.findViewById(R.id.emptyViewContainerFl).getVisibility());
    // With the rationale flag off, a second denial counts as permanent and a settings dialog is
    // shown. drainStarted clears earlier intents so the next started activity is the one launched
    // by the Settings button.
    rationale(false);
    drainStarted(a);
    ask.performClick();
    host.answerLocationPrompt(a, false);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Enable location from settings",
        ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    Button settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Settings", settings.getText().toString());
    drainStarted(a);
    settings.performClick();
    Host.idle();
    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
    assertEquals("package:com.cyvero.funnyweather", intent.getDataString());
  }

  @Test
  public void failedOrRefusedRequestShowsErrorLayoutAndTryAgainReloads() {
    server.stop();
    // With the server stopped, the request fails and the error layout with its try-again button
    // appears.
    MainActivity a = launch();
    View retry = await(a, R.id.btn_try_again);
    // A server started with another key gets exactly one request, which still ends in the error
    // layout.
    server = host.startForecastServer("wrong-key");
    retry.performClick();
    retry = await(a, R.id.btn_try_again);
    assertEquals(1, server.getRequestCount());
    server.stop();
    // Once the correctly keyed server is back, a retry shows the forecast and hides the empty
    // view.
    server = host.startForecastServer();
    retry.performClick();
    Host.await(() -> Host.text(a, R.id.temperatureTv).equals("58"));
    assertEquals(View.GONE, a.findViewById(R.id.emptyViewContainerFl).getVisibility());
  }

  @Test
  public void missingDeviceLocationShowsToastAndLocationPicker() {
    LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    // A null last-known fix makes the activity show a toast and open the locations dialog, with no
    // forecast request.
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    MainActivity a = launch();
    Host.await(() -> a.getFragmentManager().findFragmentByTag("LocationsDialogFragment") != null);
    assertEquals(ctx.getString(R.string.message_location_not_found), ShadowToast.getTextOfLatestToast());
    assertEquals(0, server.getRequestCount());
  }

  @Test
  public void tappingAnHourlyRowTogglesItsDetailsAndOffersInterstitialOncePer20s() {
    MainActivity a = forecast();
    // The row at index 2 holds the hour whose details are checked below.
    View row = list(a, R.id.nextHoursForecastRv).getChildAt(2);
    View detail = a.findViewById(R.id.nextHoursDetailView);
    int ads = MobileAds.requests.size();
    row.performClick();
    assertEquals(View.VISIBLE, detail.getVisibility());
    assertEquals("Partly Cloudy|Humidity 75%|Wind 7m/s|UV index 1|Pressure 1015.30|Ozone 299.00",
        String.join("|", Host.text(a, R.id.detailSummaryTv), Host.text(a, R.id.humidityTv),
            Host.text(a, R.id.windSpeedTv), Host.text(a, R.id.uvIndexTv),
            Host.text(a, R.id.pressureTv), Host.text(a, R.id.ozoneTv)));
    row.performClick();
    assertEquals(View.GONE, detail.getVisibility());
    // Opening and closing the details makes one new ad request across the two taps.
    assertEquals(ads + 1, MobileAds.requests.size());
  }

  @Test
  public void tappingADailyRowTogglesOnlyItsOwnDetails() {
    MainActivity a = forecast();
    RecyclerView days = list(a, R.id.thisWeekForecastRv);
    View detail = days.getChildAt(1).findViewById(R.id.dayDetailView);
    days.getChildAt(1).performClick();
    assertEquals(View.VISIBLE, detail.getVisibility());
    assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.dayDetailView).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.nextHoursDetailView).getVisibility());
    days.getChildAt(1).performClick();
    assertEquals(View.GONE, detail.getVisibility());
    days.getChildAt(1).performClick();
    // After the third tap, rebinding the same holder to position 2 hides the details again, so the
    // expanded state follows the adapter position and not the view.
    days.getAdapter().bindViewHolder(days.getChildViewHolder(days.getChildAt(1)), 2);
    assertEquals(View.GONE, detail.getVisibility());
  }

  private MainActivity launch() {
    host.grantLocation();
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private MainActivity forecast() {
    MainActivity a = launch();
    Host.await(() -> !Host.text(a, R.id.temperatureTv).isEmpty());
    return a;
  }

  /**
   * Polls until the view exists, because the error layout is added only after the failed request.
   */
  private static View await(Activity a, int id) {
    Host.await(() -> a.findViewById(id) != null);
    return a.findViewById(id);
  }

  /**
   * Discards every started-activity intent recorded so far.
   */
  private static void drainStarted(Activity a) {
    while (shadowOf(a).getNextStartedActivity() != null) {}
  }

  private static RecyclerView list(Activity a, int id) {
    return a.findViewById(id);
  }

  private static int orientation(Activity a, int id) {
    return ((LinearLayoutManager) list(a, id).getLayoutManager()).getOrientation();
  }

  private static String slang(Activity a) {
    Host.await(() -> !Host.text(a, R.id.slangTv).isEmpty());
    return Host.text(a, R.id.slangTv);
  }

  private static JSONObject forecastFile() throws Exception {
    return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/forecast.json")), "UTF-8"));
  }

  /**
   * Writes a cached response with the given temperature, a fetch time age milliseconds in the past
   * and the given latitude, with LNG as longitude.
   */
  private void cache(double temperature, long age, double lat) throws Exception {
    JSONObject json = forecastFile();
    json.getJSONObject("currently").put("temperature", temperature);
    PrefsStore.setString(ctx, "KEY_RESPONSE", json.toString());
    PrefsStore.setLong(ctx, "KEY_TIME", System.currentTimeMillis() - age);
    PrefsStore.setDouble(ctx, "KEY_LAT", lat);
    PrefsStore.setDouble(ctx, "KEY_LNG", LNG);
  }

  /**
   * Attaches a listener once to capture the node's original value, idling so the first callback
   * runs. Each call then overwrites the node with one slang per category and the profanity word
   * list.
   */
  private void giveSlangs() {
    if (slangs == null) {
      slangs = FirebaseDatabase.getInstance().getReference("all_slangs_v1_0_10");
      slangs.addValueEventListener(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
          if (savedSlangs == null) {
            savedSlangs = snapshot.getValue(Object.class);
          }
        }

        @Override
        public void onCancelled(DatabaseError error) {}
      });
      Host.idle();
    }
    slangs.setValue(new Gson().fromJson("{hot:['Hot one'],good:['Damn fine day'],"
        + "cold:['Cold one'],profanity:['damn']}", Map.class));
  }

  /**
   * Sets the rationale flag for both the fine and coarse location permissions, since the activity
   * may consult either.
   */
  private void rationale(boolean show) {
    for (String permission : new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}) {
      shadowOf(ctx.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }
  }
}
