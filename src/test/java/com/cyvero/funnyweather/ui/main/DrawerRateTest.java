/*
 * Drives MainActivity's drawer, share button, first-run tour and rating dialog under Robolectric.
 * Before each start, Host provides the forecast server, a device location and a granted
 * permission. start() builds a new activity and waits until the forecast is shown, so each check
 * runs against a loaded screen. Preferences carry over between the several starts in one test,
 * which is how the session counter and the rating snooze are exercised. Results are read from
 * started intents, dialogs, toasts, recorded analytics events and stored preferences.
 */
package com.cyvero.funnyweather.ui.main;

import static android.content.DialogInterface.*;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.support.design.widget.*;
import android.support.v4.app.*;
import android.support.v4.widget.*;
import android.support.v7.app.*;
import android.view.*;
import android.widget.*;
import com.cyvero.funnyweather.*;
import com.cyvero.funnyweather.util.PrefsStore;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerRateTest {
  private static final String STORE = "market://details?id=com.cyvero.funnyweather";
  private static final String WEB_STORE = "http://play.google.com/store/apps/details?id=com.cyvero.funnyweather";
  private final Host host = new Host();
  private MainActivity app;

  @Before
  public void setUp() {
    host.startForecastServer();
    host.setDeviceLocation(37.7749, -122.4194);
    host.grantLocation();
  }

  @After
  public void tearDown() throws Exception {
    app.finish();
    host.stop();
  }

  private void start() {
    // A second start in one test first finishes the earlier activity, so only one MainActivity is
    // live.
    if (app != null) {
      app.finish();
    }
    app = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup hours = app.findViewById(R.id.nextHoursForecastRv);
    Host.await(() -> hours.getChildCount() > 0 && !Host.text(app, R.id.slangTv).isEmpty());
    // Intents started while loading are dropped, so later checks see only what the test triggers.
    shadowOf(app).clearNextStartedActivities();
  }

  private static <T> T last(java.util.List<T> items) {
    return items.get(items.size() - 1);
  }

  private static String key(int id) {
    return Host.context().getString(id);
  }

  private Bundle lastEvent(String name) {
    android.util.Pair<String, Bundle> event = last(FirebaseAnalytics.getInstance(app).events);
    assertEquals(name, event.first);
    return event.second;
  }

  private Intent chosenSend() {
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertEquals(ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(EXTRA_INTENT);
    assertEquals(ACTION_SEND, send.getAction());
    return send;
  }

  private void tapItem(int id) {
    ((NavigationView) app.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
    Host.idle();
  }

  private static void advanceClock(int ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private void drawFramesForTheDrawerToSlide() {
    // Thirty frames of 20 ms give 600 ms of looper time, and each draw lets the drawer's slide
    // animation move on until it is fully open or closed.
    for (int i = 0; i < 30; i++) {
      advanceClock(20);
      app.getWindow().getDecorView().draw(new android.graphics.Canvas());
    }
  }

  private void installApp(String action, String scheme) throws Exception {
    // Registers an activity, using the scheme as its package name, with a filter for this action
    // and scheme, so intent resolution finds a handler.
    ComponentName main = new ComponentName(scheme, "Main");
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
  }

  private static <T extends View> T find(AlertDialog dialog, Class<T> type) {
    // Searches only the dialog's focusable views, such as the rating bar and text field. Returns
    // null when no view of the type is present.
    List<View> views = dialog.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD);
    return type.cast(views.stream().filter(type::isInstance).findFirst().orElse(null));
  }

  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    Host.idle();
  }

  private AlertDialog ratingDialog() {
    DialogFragment rating = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag("AppRatingDialog");
    return rating == null ? null : (AlertDialog) rating.getDialog();
  }

  /** Waits for the rating dialog, 3 s (real time) after the forecast. */
  private AlertDialog fourthStartRatingDialog() {
    // With the stored counter at 3 this start shows the dialog; the rating test with counter 2
    // expects none.
    PrefsStore.setInt(Host.context(), key(R.string.pref_session_counter_key), 3);
    start();
    Host.await(() -> ratingDialog() != null);
    return ratingDialog();
  }

  private void assertNoRatingDialogOnStart() {
    start();
    // Waits 3600 ms of real time, 600 ms past the rating delay, idling the looper throughout so
    // that a late dialog would still appear.
    long end = System.currentTimeMillis() + 3600;
    Host.await(() -> System.currentTimeMillis() > end);
    assertNull(ratingDialog());
  }

  private void assertSnoozedDays(int days, int stars, int button) {
    AlertDialog dialog = fourthStartRatingDialog();
    find(dialog, RatingBar.class).setRating(stars);
    long before = System.currentTimeMillis();
    click(dialog, button);
    // Integer division by 86,400,000 ms per day keeps whole days: a time stored 14 days and a few
    // ms after `before` gives 14.
    assertEquals(days, (PrefsStore.getLong(app, key(R.string.pref_rate_app_time_key), 0) - before) / 86_400_000L);
  }

  @Test
  public void firstForecastRowStartsTheTourOnceOnly() {
    start();
    advanceClock(600);
    // The two tour dialogs must come in this order, each with the same action button, which is
    // clicked to move on.
    for (int message : new int[] {R.string.showcase_location_message, R.string.showcase_message}) {
      AlertDialog step = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals(key(message), ((TextView) step.findViewById(android.R.id.message)).getText().toString());
      assertEquals(key(R.string.showcase_action), step.getButton(BUTTON_POSITIVE).getText().toString());
      click(step, BUTTON_POSITIVE);
    }
    start();
    advanceClock(600);
    // Shown dialogs accumulate within the test, so a count still at two after the second start
    // means the tour did not run again.
    assertEquals(2, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void drawerItemsShareTakeSlangAndOpenEmailOrStoreWhenInstalled() throws Exception {
    start();
    DrawerLayout drawer = app.findViewById(R.id.drawer);
    app.findViewById(R.id.menuBtn).performClick();
    drawFramesForTheDrawerToSlide();
    assertTrue(drawer.isDrawerOpen(Gravity.START));
    tapItem(R.id.nav_share);
    drawFramesForTheDrawerToSlide();
    assertFalse(drawer.isDrawerOpen(Gravity.START));
    assertEquals(WEB_STORE, chosenSend().getStringExtra(EXTRA_TEXT));

    tapItem(R.id.nav_add_slang);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // nanoTime makes the text unique, so the database match below can only come from this
    // submission.
    String slang = "frogs " + System.nanoTime();
    find(dialog, EditText.class).setText(slang);
    click(dialog, BUTTON_POSITIVE);
    assertEquals(key(R.string.add_slang_submit_message), ShadowToast.getTextOfLatestToast());
    Object[] stored = new Object[1];
    FirebaseDatabase.getInstance().getReference("slang_submissions").addValueEventListener(new ValueEventListener() {
      public void onDataChange(DataSnapshot snapshot) {
        stored[0] = snapshot.getValue(Object.class);
      }

      public void onCancelled(DatabaseError error) {}
    });
    Host.idle();
    // The stored map must hold a 36-character key of hex digits and dashes, the form of a UUID
    // string, mapped to this slang.
    assertTrue(stored[0].toString().matches(".*[{ ][0-9a-f-]{36}=" + slang + "[,}].*"));

    // From here unresolvable intents are checked, and with no mail handler installed the feedback
    // tap must start nothing.
    shadowOf(app.getApplication()).checkActivities(true);
    tapItem(R.id.nav_feedback);
    assertNull(shadowOf(app).peekNextStartedActivity());
    installApp(ACTION_SENDTO, "mailto");
    tapItem(R.id.nav_feedback);
    assertEquals("mailto:", shadowOf(app).getNextStartedActivity().getDataString());

    // With only an http handler, the rate item is expected to open the web store page; once a
    // market handler exists, it opens the store link instead.
    installApp(ACTION_VIEW, "http");
    tapItem(R.id.nav_rate);
    assertEquals(WEB_STORE, shadowOf(app).getNextStartedActivity().getDataString());
    installApp(ACTION_VIEW, "market");
    tapItem(R.id.nav_rate);
    assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void shareButtonSharesTheScreenshotAndLogsTheSlang() {
    Tracker tracker = AppAnalytics.Companion.getInstance().getTracker();
    int hits = tracker.hits.size();
    int ads = MobileAds.requests.size();
    start();
    assertEquals("{&t=screenview, &cd=MainActivity}", tracker.hits.get(hits).toString());
    // The counts were taken before start, so only this start's entries are compared: a screen
    // view, then a banner request followed by the interstitial unit.
    assertEquals(Arrays.asList("banner", key(R.string.ad_unit_interstitial)), MobileAds.requests.subList(ads, ads + 2));

    app.findViewById(R.id.shareBtn).performClick();
    // The screenshot is written to the cache as share_weather.jpg and shared through the app's
    // content provider with a read grant, so the receiving app can open it.
    assertTrue(new java.io.File(app.getCacheDir(), "share_weather.jpg").length() > 0);
    Intent send = chosenSend();
    assertEquals("content://com.cyvero.funnyweather.provider/cache/share_weather.jpg",
        send.getParcelableExtra(EXTRA_STREAM).toString());
    assertNotEquals(0, send.getFlags() & FLAG_GRANT_READ_URI_PERMISSION);
    // The share event must carry the slang shown on screen as its PARAM_SLANG value.
    assertEquals(Host.text(app, R.id.slangTv), lastEvent("EVENT_SHARE").get("PARAM_SLANG").toString());
    assertEquals("Sharebutton", last(tracker.hits).get("&ea"));
  }

  @Test
  public void ratingDialogFromTheFourthStartSendsHighRatingsToTheStore() {
    PrefsStore.setInt(Host.context(), key(R.string.pref_session_counter_key), 2);
    assertNoRatingDialogOnStart();
    AlertDialog dialog = fourthStartRatingDialog();
    RatingBar stars = find(dialog, RatingBar.class);
    // Three stars show a comment field and the feedback button; four stars hide the field and
    // switch the button to the store.
    stars.setRating(3);
    assertNotNull(find(dialog, EditText.class));
    assertEquals(key(R.string.rate_btn_feedback), dialog.getButton(BUTTON_POSITIVE).getText().toString());
    stars.setRating(4);
    assertNull(find(dialog, EditText.class));
    assertEquals(key(R.string.rate_btn_go_to_store), dialog.getButton(BUTTON_POSITIVE).getText().toString());
    click(dialog, BUTTON_POSITIVE);
    assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
    assertNoRatingDialogOnStart();
  }

  @Test
  public void lowRatingSendsTheCommentAsFeedback() {
    AlertDialog dialog = fourthStartRatingDialog();
    // At three stars the positive button sends the typed comment as the EVENT_FEEDBACK parameter.
    find(dialog, RatingBar.class).setRating(3);
    find(dialog, EditText.class).setText("more sun");
    click(dialog, BUTTON_POSITIVE);
    assertEquals("more sun", lastEvent("EVENT_FEEDBACK").getString("PARAM_FEEDBACK"));
  }

  @Test
  public void maybeLaterBeforeRatingSnoozesFourteenDays() {
    // Zero stars means no rating yet; the positive button there is expected to snooze the dialog
    // 14 days and log an ask-later event.
    assertSnoozedDays(14, 0, BUTTON_POSITIVE);
    lastEvent("EVENT_RATE_ASK_LATER");
    assertNoRatingDialogOnStart();
  }

  @Test
  public void notInterestedBeforeRatingSnoozesThirtyDays() {
    assertSnoozedDays(30, 0, BUTTON_NEUTRAL);
  }

  @Test
  public void notInterestedAfterRatingSnoozesFourteenDays() {
    assertSnoozedDays(14, 5, BUTTON_NEUTRAL);
  }
}
