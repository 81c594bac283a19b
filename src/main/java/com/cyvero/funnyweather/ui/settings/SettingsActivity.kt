/*
 * Puts SettingsFragment in the activity's content area.
 */
package com.cyvero.funnyweather.ui.settings

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Shows SettingsFragment as the whole screen.
 */
class SettingsActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only on a fresh start: after recreation the fragment manager restores the fragment itself,
    // and replacing it again would discard that restored copy.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .replace(android.R.id.content, SettingsFragment())
          .commit()
    }
  }
}
