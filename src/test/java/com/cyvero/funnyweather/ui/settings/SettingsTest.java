/*
 * Robolectric tests for SettingsActivity and its SettingsFragment. Before each test the activity
 * is built and the fragment found; tests then find preferences by their key resources and click
 * them. Clicks and change listeners are checked through their effects: preference values and
 * summaries, the cached forecast response, recorded analytics hits, started intents and alarms
 * scheduled with AlarmManager. Host.idle runs queued work before each check.
 */
package com.cyvero.funnyweather.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import com.cyvero.funnyweather.AppAnalytics;
import com.cyvero.funnyweather.Host;
import com.cyvero.funnyweather.R;
import com.cyvero.funnyweather.receiver.AlarmReceiver;
import com.cyvero.funnyweather.ui.main.MainActivity;
import com.cyvero.funnyweather.util.PrefsStore;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private final Host host = new Host();
  private final Context context = Host.context();
  private ActivityController<SettingsActivity> settings;
  private SettingsFragment fragment;

  @Before
  public void openSettings() {
    settings = Robolectric.buildActivity(SettingsActivity.class).setup();
    // The fragment is looked up in the content container because the activity places it there.
    fragment = (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
  }

  @After
  public void tearDown() throws Exception {
    host.stop();
  }

  private Preference pref(int key) {
    return fragment.findPreference(context.getString(key));
  }

  private ScheduledAlarm alarm() {
    // Returns null when no alarm is scheduled, which tests use to check that the reminder was
    // cancelled.
    return shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
  }

  /**
   * Seeds a cached response, then asks the change listener before setting the value, as a user
   * choice would. The listener must accept "si" and clear the cache to an empty string; the method
   * returns the new summary.
   */
  private String chooseMetricUnits() {
    ListPreference units = (ListPreference) pref(R.string.pref_weather_units_key);
    PrefsStore.setString(context, "KEY_RESPONSE", "{}");
    if (units.callChangeListener("si")) {
      units.setValue("si");
    }
    Host.idle();
    assertEquals("", PrefsStore.getString(context, "KEY_RESPONSE", null));
    return units.getSummary().toString();
  }

  /**
   * Clicking the reminder switch opens a time picker, which the test retrieves from ShadowDialog.
   */
  private TimePickerDialog switchReminderOn() {
    pref(R.string.pref_reminder_key).performClick();
    Host.idle();
    return (TimePickerDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void settingsButtonStartsSettingsActivity() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Launch starts another activity first; the test waits for it and removes it so the next
    // started intent comes from the settings button.
    Host.await(() -> shadowOf(main).peekNextStartedActivity() != null);
    shadowOf(main).getNextStartedActivity();
    main.findViewById(R.id.settingsBtn).performClick();
    assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unitsShowLabelAndChangeClearsCachedResponse() {
    assertEquals("Imperial (°F)", pref(R.string.pref_weather_units_key).getSummary());
    assertEquals("Metric (°C)", chooseMetricUnits());
  }

  @Test
  public void unitsChangeAfterReturningToSettingsClearsCachedResponse() {
    // Pausing and resuming first shows that the units listener still clears the cache afterwards.
    settings.pause().resume();
    assertEquals("Metric (°C)", chooseMetricUnits());
  }

  @Test
  public void profanitySwitchSendsEventAndPrivacyPolicyOpensUrl() {
    Preference profanity = pref(R.string.pref_profanity_key);
    assertEquals(context.getString(R.string.pref_profanity_summary), profanity.getSummary());
    // One click turns profanity on and records a "Profanity"/"Profanity_On" event as the latest
    // hit.
    profanity.performClick();
    Host.idle();
    List<Map<String, String>> hits = AppAnalytics.getInstance().getTracker().hits;
    Map<String, String> hit = hits.get(hits.size() - 1);
    assertEquals("Profanity", hit.get("&ec"));
    assertEquals("Profanity_On", hit.get("&ea"));

    pref(R.string.pref_privacy_policy_key).performClick();
    Intent view = shadowOf(settings.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(context.getString(R.string.privacy_policy_url), view.getDataString());
  }

  @Test
  public void reminderOnSchedulesDailyAlarmAtPickedTime() {
    TimePickerDialog picker = switchReminderOn();
    // The picker opens at hour 19; choosing 19:30 schedules a daily RTC_WAKEUP broadcast to
    // AlarmReceiver and sets the summary to "07 : 30 PM".
    assertEquals(19, shadowOf(picker).getHourOfDay());
    picker.updateTime(19, 30);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.idle();

    ScheduledAlarm alarm = alarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
    assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
    assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    assertEquals("07 : 30 PM", pref(R.string.pref_reminder_key).getSummary());
  }

  @Test
  public void cancellingReminderPickerTurnsSwitchOff() {
    // Cancelling the picker unchecks the switch, clears its summary and schedules nothing.
    switchReminderOn().cancel();
    Host.idle();
    SwitchPreference reminder = (SwitchPreference) pref(R.string.pref_reminder_key);
    assertFalse(reminder.isChecked());
    assertEquals("", reminder.getSummary());
    assertNull(alarm());
  }

  @Test
  public void reminderSwitchOffCancelsAlarm() {
    switchReminderOn().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Host.idle();
    assertNotNull(alarm());
    // Clicking the switch again turns the reminder off and removes the scheduled alarm.
    pref(R.string.pref_reminder_key).performClick();
    Host.idle();
    assertNull(alarm());
  }
}
