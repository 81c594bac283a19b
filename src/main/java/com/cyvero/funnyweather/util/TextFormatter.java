package com.cyvero.funnyweather.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class TextFormatter {

  public static final TextFormatter INSTANCE = new TextFormatter();

  private TextFormatter() {
  }

  /**
   * A new SimpleDateFormat is built on each call because instances are not thread-safe. It uses
   * the default locale and time zone, e.g. "3 PM".
   */
  public final String formatHour(long millisec) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "h a" );
    String format = simpleDateFormat.format( new Date( millisec ) );
    return format;
  }

  public final String formatDayName(long millisec) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "EEEE" );
    String format = simpleDateFormat.format( new Date( millisec ) );
    return format;
  }

  /**
   * Math.round rounds half up: 21.5 gives "22" and -0.5 gives "0".
   */
  public final String formatTemperature(float temperature, String unit) {
    Object[] args = new Object[] { Math.round( temperature ), unit };
    String format = String.format( "%d%s", Arrays.copyOf( args, args.length ) );
    return format;
  }

  public final String formatTemperatureRange(float temperatureMax, float temperatureMin) {
    Object[] args = new Object[] { Math.round( temperatureMax ), "°", Math.round( temperatureMin ), "°" };
    String format = String.format( "%d%s - %d%s", Arrays.copyOf( args, args.length ) );
    return format;
  }

  public final String formatWithPercent(String string, float value) {
    // The cast truncates rather than rounds: 0.259 gives 25, so the text is "label 25%".
    Object[] args = new Object[] { string, (int) ( value * 100 ), "%" };
    String format = String.format( "%s %d%s", Arrays.copyOf( args, args.length ) );
    return format;
  }

  public final String formatLabelWithUnit(String string, float value, String unit) {
    Object[] args = new Object[] { string, Math.round( value ), unit };
    String format = String.format( "%s %d%s", Arrays.copyOf( args, args.length ) );
    return format;
  }

  public static final String formatClockTime(int hour, int minute) {
    String suffix = "AM";
    // Hour 12 stays 12 and hours 13 to 23 lose 12, e.g. 13:05 becomes "01 : 05 PM". Hours below 12
    // are printed unchanged with AM.
    if ( hour >= 12 ) {
      if ( hour > 12 ) {
        hour -= 12;
      }
      suffix = "PM";
    }
    Object[] args = new Object[] { hour, minute, suffix };
    String format = String.format( "%02d : %02d %s", Arrays.copyOf( args, args.length ) );
    return format;
  }
}
