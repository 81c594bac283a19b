/*
 * Shows the app's settings screen from an XML preference resource, keeping each preference's
 * summary in step with its stored value and turning the reminder switch into a daily alarm.
 * onCreatePreferences fills the summaries once and wires the click handlers.
 * onSharedPreferenceChanged then refreshes a summary whenever its stored value changes.
 * scheduleReminder saves the chosen time under a separate summary key, which both summary paths
 * read for the reminder switch. The change listener and the analytics tracker are set up in
 * onCreate, and the listener is removed in onDestroy.
 */
package com.cyvero.funnyweather.ui.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v14.preference.SwitchPreference
import android.support.v7.preference.ListPreference
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat

import com.cyvero.funnyweather.AppAnalytics
import com.cyvero.funnyweather.R
import com.cyvero.funnyweather.receiver.AlarmReceiver
import com.cyvero.funnyweather.util.PrefsStore
import com.cyvero.funnyweather.util.TextFormatter
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

import timber.log.Timber

import java.util.Calendar

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var analyticsTracker: Tracker

    /**
     * A new PendingIntent is built on each read, but the same request code and an equivalent
     * Intent make the system treat them as one, so cancelReminder can cancel the alarm that
     * scheduleReminder set.
     */
    private val reminderIntent: PendingIntent
        get() {
            val notificationIntent = Intent(activity, AlarmReceiver::class.java)
            return PendingIntent.getBroadcast(activity, 1717, notificationIntent, 0)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefScreen = preferenceScreen
        prefScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        initAnalytics()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        addPreferencesFromResource(R.xml.preferences)

        // Initialize summaries with current values
        val prefScreen = preferenceScreen
        val sharedPrefs = prefScreen.sharedPreferences
        val prefCount = prefScreen.preferenceCount
        // Only direct children of the screen are visited.
        for (i in 0 until prefCount) {
            val preference = prefScreen.getPreference(i)
            // A switch stores a boolean, so its summary text comes from elsewhere: the saved
            // reminder time for the reminder switch and fixed text for the profanity switch.
            if (preference is SwitchPreference) {
                var summary = ""
                val key = preference.key
                if (key == getString(R.string.pref_reminder_key)) {
                    summary = PrefsStore.getString(activity!!, getString(R.string.pref_reminder_key_summary), "")
                } else if (key == getString(R.string.pref_profanity_key)) {
                    summary = getString(R.string.pref_profanity_summary)
                }
                updateSummary(preference, summary)
            } else {
                // Other preferences show their stored string, or an empty summary when nothing is
                // stored yet.
                val prefValue = sharedPrefs.getString(preference.key, "")
                updateSummary(preference, prefValue)
            }
        }

        val key = getString(R.string.pref_reminder_key)
        val pref = findPreference(key)
        pref.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // The switch has already stored its toggled state when this listener runs, so true
                // means the user has just turned reminders on.
                val disableReminders = sharedPrefs.getBoolean(preference.key, false)
                if (disableReminders) {
                    // The picker opens at 19:00 in 12-hour mode, and a reminder is only scheduled
                    // once a time is set.
                    val timePickerDialog = TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { timePicker, hour, minute -> scheduleReminder(hour, minute) }, 19, 0, false)
                    // Cancelling the picker turns the switch back off and clears its summary, so
                    // the switch does not stay on without a chosen time.
                    timePickerDialog.setOnCancelListener { dialogInterface ->
                        PrefsStore.setBoolean(activity!!, getString(R.string.pref_reminder_key), false)
                        val keyPref = getString(R.string.pref_reminder_key)
                        val pref = findPreference(keyPref)
                        (pref as SwitchPreference).isChecked = false
                        updateSummary(pref, "")
                    }
                    timePickerDialog.show()
                } else {
                    // Turning the switch off removes the alarm and clears the saved time before
                    // the summary is emptied.
                    cancelReminder()
                    val keyPref = getString(R.string.pref_reminder_key)
                    val pref = findPreference(keyPref)
                    updateSummary(pref, "")
                }
                return true
            }
        })

        val privKey = getString(R.string.pref_privacy_policy_key)
        val pref1 = findPreference(privKey)
        pref1.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
                startActivity(intent)
                return true
            }
        })

    }

    /**
     * For a ListPreference the summary shows the label whose entry value matches. For example, a
     * value at index 1 of the entry values shows entries[1]. A value with no match leaves the
     * summary as it was.
     */
    private fun updateSummary(preference: Preference, value: String) {
        if (preference is ListPreference) {
            val index = preference.findIndexOfValue(value)
            if (index >= 0) {
                val summary = preference.entries[index]
                preference.summary = summary as String
            }
        } else {
            preference.summary = value
        }
    }

    /**
     * Changed keys that have no preference on this screen are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val preference = findPreference(key)
        if (preference != null) {
            if (preference is SwitchPreference) {
                val toggle = preference as SwitchPreference?
                var summary: String? = ""
                val prefKey = toggle!!.key
                if (prefKey == getString(R.string.pref_reminder_key)) {
                    summary = PrefsStore.getString(activity!!, getString(R.string.pref_reminder_key_summary), "")
                } else if (prefKey == getString(R.string.pref_profanity_key)) {
                    // The analytics event records the new state, with "Profanity_On" or
                    // "Profanity_Off" as its action and label. The summary is then replaced with
                    // fixed text, so the visible summary stays the same either way.
                    summary = if (toggle!!.isChecked) "Profanity_On" else "Profanity_Off"

                    analyticsTracker.send(HitBuilders.EventBuilder()
                            .setCategory("Profanity")
                            .setAction(summary)
                            .setLabel(summary)
                            .build())

                    summary = getString(R.string.pref_profanity_summary)
                }

                updateSummary(preference, summary!!)
            } else {
                val value = sharedPreferences.getString(key, "")
                // A change of units empties the response stored under KEY_RESPONSE, so it no
                // longer holds data fetched with the previous units.
                if (key == getString(R.string.pref_weather_units_key)) {
                    clearCachedResponse()
                    updateSummary(preference, value!!)
                } else {
                    updateSummary(preference, value!!)
                }
            }
        }
    }

    private fun clearCachedResponse() {
        PrefsStore.setString(activity!!, "KEY_RESPONSE", "")
    }

    private fun scheduleReminder(hour: Int, minutes: Int) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Only the hour and minute change, so the seconds stay those of the current time. A time
        // already past today starts tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        // Example: at 20:30:15 a pick of 19:00 gives 19:00:15 today, which is already past, so the
        // first alarm fires tomorrow at 19:00:15.
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        val alarmManager = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Setting an alarm with a matching PendingIntent replaces any earlier one. RTC_WAKEUP
        // wakes the device, and the inexact repeat lets the system shift delivery around the daily
        // interval.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, reminderIntent)

        val formattedTime = TextFormatter.formatClockTime(hour, minutes)
        // The formatted time is saved before the summary is refreshed, because later summary
        // updates read it back from the store.
        PrefsStore.setString(activity!!, getString(R.string.pref_reminder_key_summary), formattedTime)
        val key = getString(R.string.pref_reminder_key)
        val pref = findPreference(key)
        updateSummary(pref, PrefsStore.getString(activity!!, getString(R.string.pref_reminder_key_summary), ""))
    }

    private fun cancelReminder() {
        val alarmManager = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(reminderIntent)
        // Clearing the saved time and the switch value keeps the stored state consistent with
        // having no alarm.
        PrefsStore.setString(activity!!, getString(R.string.pref_reminder_key_summary), "")
        PrefsStore.setBoolean(activity!!, getString(R.string.pref_reminder_key), false)
    }

    /**
     * Sends one screen-view hit for each onCreate, and keeps the tracker that
     * onSharedPreferenceChanged uses for profanity events.
     */
    private fun initAnalytics() {
        Timber.d("[initAnalytics]")
        val appController = AppAnalytics.getInstance()
        analyticsTracker = appController.tracker

        analyticsTracker.setScreenName("SettingsFragment")
        analyticsTracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onDestroy() {
        super.onDestroy()

        val prefScreen = preferenceScreen
        // Unregistering here matches the registration in onCreate, so change events stop once the
        // fragment is destroyed.
        prefScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
