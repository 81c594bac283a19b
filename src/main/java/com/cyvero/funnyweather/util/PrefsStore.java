/*
 * Static helpers that read and write single typed values in one preferences file, which is
 * reopened by name on every call. Setters stage the value and call apply, so each write returns at
 * once. Getters return the given default when the key is absent. Doubles have no native slot, so
 * they are kept as decimal strings and parsed back on read.
 */
package com.cyvero.funnyweather.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

  public static final PrefsStore INSTANCE = new PrefsStore();

  private static final String PREF_NAME = "PREF";

  private PrefsStore() {
  }

  public static final void setString(Context context, String key, String value) {
    // The package name plus "_preferences" is the file Android uses for default preferences, so
    // these keys share storage with DefaultPrefs; mode 0 is private.
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    SharedPreferences.Editor editor = settings.edit();
    editor.putString( key, value );
    editor.apply();
  }

  public static final void setInt(Context context, String key, int value) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt( key, value );
    editor.apply();
  }

  public static final void setDouble(Context context, String key, double value) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    SharedPreferences.Editor editor = settings.edit();
    // Stored as text, so 2.5 becomes "2.5"; it has to be read through getDouble to come back as a
    // number.
    editor.putString( key, String.valueOf( value ) );
    editor.apply();
  }

  public static final void setLong(Context context, String key, long value) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong( key, value );
    editor.apply();
  }

  public static final void setBoolean(Context context, String key, boolean info) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean( key, info );
    editor.apply();
  }

  public static final String getString(Context context, String key, String defValue) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    String str = settings.getString( key, defValue );
    return str;
  }

  public static final int getInt(Context context, String key, int defValue) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    // A value stored under this key with another type, such as one written by setLong, makes the
    // lookup throw ClassCastException.
    return settings.getInt( key, defValue );
  }

  public static final double getDouble(Context context, String key, double defValue) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    // A missing key yields the default as text, so 1.0 becomes "1.0" and is then parsed; a stored
    // non-numeric string makes parseDouble throw NumberFormatException.
    String str = settings.getString( key, String.valueOf( defValue ) );
    double info = Double.parseDouble( str );
    return info;
  }

  public static final long getLong(Context context, String key, long defValue) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    return settings.getLong( key, defValue );
  }

  public static final boolean getBoolean(Context context, String key, boolean defValue) {
    SharedPreferences settings = context.getSharedPreferences( context.getPackageName() + "_preferences", 0 );
    return settings.getBoolean( key, defValue );
  }
}
