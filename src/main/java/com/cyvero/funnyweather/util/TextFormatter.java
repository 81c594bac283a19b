/*
 * Turns timestamps and numbers into display strings. Each date pattern uses a new SimpleDateFormat
 * per call, with the default locale and time zone.
 */
package com.cyvero.funnyweather.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TextFormatter {

  public static final TextFormatter INSTANCE = new TextFormatter();

  private TextFormatter() {
  }

  public final String formatHour(long millisec) {
    return new SimpleDateFormat( "h a" ).format( new Date( millisec ) );
  }

  public final String formatDayName(long millisec) {
    return new SimpleDateFormat( "EEEE" ).format( new Date( millisec ) );
  }

  public final String formatTemperature(float temperature, String unit) {
    // Rounds half up before printing, so 21.5 gives "22" plus the unit.
    return String.format( "%d%s", Math.round( temperature ), unit );
  }

  public final String formatTemperatureRange(float temperatureMin, float temperatureMax) {
    return String.format( "%d%s - %d%s", Math.round( temperatureMin ), "°", Math.round( temperatureMax ), "°" );
  }

  public final String formatWithPercent(String string, float value) {
    // Scales a fraction to percent and truncates, so 0.456 prints as "45%".
    return String.format( "%s %d%s", string, (int) ( value * 100 ), "%" );
  }

  public final String formatLabelWithUnit(String string, float value, String unit) {
    return String.format( "%s %d%s", string, Math.round( value ), unit );
  }

  public static final String formatClockTime(int hour, int minute) {
    String suffix = "AM";
    // Converts 24-hour time to 12-hour time: 15:05 gives "03 : 05 PM", 12 stays 12 with PM, and 0
    // prints as "00" with AM.
    if ( hour >= 12 ) {
      if ( hour > 12 ) {
        hour -= 12;
      }
      suffix = "PM";
    }
    return String.format( "%02d : %02d %s", hour, minute, suffix );
  }
}
