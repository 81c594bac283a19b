/*
 * Robolectric tests for the saved-places dialog that opens from the location header of
 * MainActivity. Each test launches the activity against a local forecast server, then drives the
 * dialog's rows, buttons and the place picker's result. Checks go through the shared preferences
 * used for the chosen place and through LocationRepository. Helpers poll with Host.await until the
 * screen or the repository reaches the expected state, because forecasts, list rows and repository
 * loads arrive asynchronously.
 */
package com.cyvero.funnyweather.ui.main;

import static com.cyvero.funnyweather.Host.await;
import static com.cyvero.funnyweather.Host.context;
import static com.cyvero.funnyweather.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvero.funnyweather.Host;
import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.data.SavedLocation;
import com.cyvero.funnyweather.data.local.LocationRepository;
import com.cyvero.funnyweather.util.PrefsStore;

import darksky.DarkSkyServer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SanFranciscoGeocoder.class)
public class LocationsTest {
  /**
   * Address that the geocoder shadow yields for the device fix set in setUp; a test that starts
   * with no chosen saved place expects this text in the header.
   */
  private static final String HERE = "San Francisco, United States";
  private final Host host = new Host();
  private DarkSkyServer server;
  private MainActivity activity;

  /**
   * Every test starts with the forecast server running, location permission granted and a device
   * fix in San Francisco, so launching MainActivity forecasts the current location without any
   * permission prompt.
   */
  @Before
  public void setUp() {
    server = host.startForecastServer();
    host.grantLocation();
    host.setDeviceLocation(37.7749, -122.4194);
  }

  @After
  public void tearDown() throws Exception {
    host.stop();
  }

  @Test
  public void choosingSavedPlaceInDialogForecastsIt() {
    SavedLocation paris = save("Paris, France", 48.8566, 2.3522);
    start(HERE);
    // Row 0 is the current-location entry and saved places follow it, so one saved place gives two
    // rows.
    RecyclerView list = openDialog(2);
    assertEquals("Your current location", rowText(list, 0));
    assertEquals("Paris, France", rowText(list, 1));
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    awaitForecast("Paris, France");
    // Two requests: one for the current location at launch and one for Paris after the tap.
    assertEquals(2, server.getRequestCount());
    // The tapped place's id is stored under KEY_LOCATION_ID, and the dialog has closed.
    assertEquals(paris.getId(), PrefsStore.getString(context(), "KEY_LOCATION_ID", null));
    assertNull(dialog());
  }

  @Test
  public void savedPlaceIsForecastOnStart() {
    SavedLocation paris = save("Paris, France", 48.8566, 2.3522);
    // The id is stored before launch, so the first and only forecast is for Paris and its
    // coordinates are cached under KEY_LAT and KEY_LNG.
    PrefsStore.setString(context(), "KEY_LOCATION_ID", paris.getId());
    start("Paris, France");
    assertEquals(48.8566, PrefsStore.getDouble(context(), "KEY_LAT", 0), 0);
    assertEquals(2.3522, PrefsStore.getDouble(context(), "KEY_LNG", 0), 0);
    assertEquals(1, server.getRequestCount());
  }

  @Test
  public void missingSavedIdIsClearedAndCurrentLocationUsed() {
    // "gone" matches no saved place; the expected result is the current location in the header and
    // the key set to an empty string, not removed, since a removed key would read back as the null
    // default.
    PrefsStore.setString(context(), "KEY_LOCATION_ID", "gone");
    start(HERE);
    assertEquals("", PrefsStore.getString(context(), "KEY_LOCATION_ID", null));
  }

  @Test
  public void currentLocationRowClearsIdAndDismissButtonCloses() {
    SavedLocation paris = save("Paris, France", 48.8566, 2.3522);
    PrefsStore.setString(context(), "KEY_LOCATION_ID", paris.getId());
    start("Paris, France");
    // Tapping row 0 while Paris is chosen switches back to the device location and empties the
    // stored id.
    openDialog(2).findViewHolderForAdapterPosition(0).itemView.performClick();
    awaitForecast(HERE);
    assertNull(dialog());
    assertEquals("", PrefsStore.getString(context(), "KEY_LOCATION_ID", null));
    // The dismiss button is checked twice: once after the dialog's rows are awaited, and once
    // right after the header tap with only the pending fragment transactions run.
    openDialog(2);
    dialog().getView().findViewById(R.id.dismissBtn).performClick();
    Host.idle();
    assertNull(dialog());
    activity.findViewById(R.id.locationAddressTv).performClick();
    activity.getFragmentManager().executePendingTransactions();
    dialog().getView().findViewById(R.id.dismissBtn).performClick();
    activity.getFragmentManager().executePendingTransactions();
    places();
    assertNull(dialog());
  }

  @Test
  public void pickedPlaceIsSavedAndLongPressDeletesIt() {
    start(HERE);
    openDialog(1);
    dialog().getView().findViewById(R.id.addBtn).performClick();
    // The add button starts the place picker for a result; the test checks its request code and
    // then feeds results back through the shadow activity.
    IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(1718, picker.requestCode);
    // A cancelled pick leaves only the current-location row and saves nothing.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    awaitRows(1);
    assertEquals(0, places().size());
    // With the result extras, the saved name comes from the "address" extra rather than from
    // "name", as the assertions below expect.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
        .putExtra("name", "Louvre").putExtra("address", "Rue de Rivoli, Paris")
        .putExtra("lat", 48.8606).putExtra("lng", 2.3376));
    RecyclerView list = awaitRows(2);
    assertEquals("Rue de Rivoli, Paris", rowText(list, 1));
    SavedLocation saved = places().get(0);
    assertEquals("Rue de Rivoli, Paris", saved.getName());
    assertEquals(48.8606, saved.getLat(), 0);
    assertEquals(2.3376, saved.getLng(), 0);

    // A long press opens a confirmation AlertDialog; its positive button deletes the place,
    // leaving one row and an empty repository.
    list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitRows(1);
    assertEquals(0, places().size());
  }

  private void start(String shownLocation) {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    awaitForecast(shownLocation);
  }

  /**
   * Waits for both the header text and a visible forecast scroll view, so assertions run only
   * after the forecast for that place is on screen.
   */
  private void awaitForecast(String shownLocation) {
    await(() -> text(activity, R.id.locationAddressTv).equals(shownLocation)
        && activity.findViewById(R.id.forecastScrollView).getVisibility() == View.VISIBLE);
  }

  /**
   * Returns null when the dialog is not shown; tests use that to assert it has closed.
   */
  private LocationsDialogFragment dialog() {
    return (LocationsDialogFragment) activity.getFragmentManager().findFragmentByTag("LocationsDialogFragment");
  }

  private RecyclerView openDialog(int rows) {
    activity.findViewById(R.id.locationAddressTv).performClick();
    return awaitRows(rows);
  }

  /**
   * A one-element array lets the lambda hand back the list, since a lambda can capture only
   * effectively final locals. The assignment inside the condition keeps the latest list, and
   * getChildCount counts the rows currently laid out.
   */
  private RecyclerView awaitRows(int rows) {
    RecyclerView[] list = new RecyclerView[1];
    await(() -> dialog() != null
        && (list[0] = dialog().getView().findViewById(R.id.locationsRv)).getChildCount() == rows);
    return list[0];
  }

  private static String rowText(RecyclerView list, int position) {
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    return ((TextView) row.findViewById(R.id.locationNameTv)).getText().toString();
  }

  /**
   * Returns the same instance passed to saveLocation, so tests can read its id afterwards.
   */
  private static SavedLocation save(String name, double lat, double lng) {
    SavedLocation place = new SavedLocation();
    place.setName(name);
    place.setLat(lat);
    place.setLng(lng);
    LocationRepository.Companion.getInstance(context()).saveLocation(place);
    return place;
  }

  /**
   * loadLocations answers through a callback, so the result is collected in a thread-safe list and
   * polled until the first delivery arrives; the Kotlin callback must return Unit.INSTANCE.
   */
  private static List<SavedLocation> places() {
    List<List<SavedLocation>> result = new CopyOnWriteArrayList<>();
    LocationRepository.Companion.getInstance(context()).loadLocations(places -> {
      result.add(places);
      return kotlin.Unit.INSTANCE;
    });
    await(() -> !result.isEmpty());
    return result.get(0);
  }
}
