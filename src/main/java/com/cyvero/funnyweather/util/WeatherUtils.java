/*
 * Collects weather display helpers. Condition keys map to icon drawables, time-of-day artwork is
 * picked at random, and dp values are scaled by a density held in a static field. That density
 * starts at 1.0 and changes only through setDensity, so dpToPx returns unscaled values until a
 * caller sets it. The remaining methods build system intents for app settings, the store listing,
 * sharing and feedback email, and start them on the given Context.
 */
package com.cyvero.funnyweather.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyvero.funnyweather.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class WeatherUtils {
  private static final Map<String, Integer> ICON_MAP;
  private static final List<Integer> DAY_ICONS;
  private static final List<Integer> NIGHT_ICONS;
  private static float density;

  static {
    Pair[] pairs;
    // Several keys share one drawable: fog, wind and cloudy all map to the fog image.
    pairs = new Pair[]{TuplesKt.to("clear-day", R.drawable.clear_day),
        TuplesKt.to("clear-night", R.drawable.clear_night),
        TuplesKt.to("rain", R.drawable.rain),
        TuplesKt.to("snow", R.drawable.snow),
        TuplesKt.to("sleet", R.drawable.sleet),
        TuplesKt.to("fog", R.drawable.fog),
        TuplesKt.to("wind", R.drawable.fog),
        TuplesKt.to("cloudy", R.drawable.fog),
        TuplesKt.to("partly-cloudy-day", R.drawable.partly_cloudy_day),
        TuplesKt.to("partly-cloudy-night", R.drawable.partly_cloudy_night)};
    ICON_MAP = MapsKt.mapOf(pairs);
    DAY_ICONS = CollectionsKt.listOf(new Integer[]{R.drawable.day001, R.drawable.day002, R.drawable.day003, R.drawable.day004, R.drawable.day005, R.drawable.day006, R.drawable.day007});
    NIGHT_ICONS = CollectionsKt.listOf(new Integer[]{R.drawable.night001, R.drawable.night002, R.drawable.night003, R.drawable.night004});
    density = 1.0f;
  }

  public static final int getIconResource(String key) {
    final Integer n = ICON_MAP.get(key);
    // Any key not in the map, such as an unrecognized condition, falls back to the clear-day icon.
    return n != null ? n : R.drawable.clear_day;
  }

  /**
   * Random day image from 6 to 18 o'clock, otherwise a random night image.
   */
  public static final int getTimeOfDayIcon() {
    final int value = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // Both ends are inclusive on the hour field, so 18:59 still counts as day and 19:00 as night.
    // Shuffling a copy and taking its first element picks one icon at random.
    return (6 <= value && 18 >= value) ? CollectionsKt.first(CollectionsKt.shuffled(DAY_ICONS)) : CollectionsKt.first(CollectionsKt.shuffled(NIGHT_ICONS));
  }

  public static final void openAppSettings(Context context, String packageName) {
    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.parse("package:" + packageName));
    context.startActivity(intent);
  }

  public static final void openPlayStore(Context context, String applicationId) {
    final Uri uri = Uri.parse("market://details?id=" + applicationId);
    final Intent intent = new Intent("android.intent.action.VIEW", uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    // The market scheme is tried first, and only a store app handles it. When no such app is
    // installed, startActivity throws ActivityNotFoundException and the web listing URL is opened
    // instead.
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException ex) {
      final Uri uri2 = Uri.parse("http://play.google.com/store/apps/details?id=" + applicationId);
      context.startActivity(new Intent("android.intent.action.VIEW", uri2));
    }
  }

  public static final void shareApp(Context context, String applicationId, String appName) {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.SUBJECT", "Download " + appName);
    intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + applicationId);
    intent.setType("text/plain");
    // Wraps the send intent in a chooser so the user picks the target app each time.
    Intent sharingIntent = Intent.createChooser(intent, "Share app");
    context.startActivity(sharingIntent);
  }

  public static final void sendFeedback(Context context, PackageManager packageManager) {
    Intent feedbackEmail = new Intent();
    feedbackEmail.setAction("android.intent.action.SENDTO");
    feedbackEmail.setData(Uri.parse("mailto:"));
    // The email extra must be a String array; here it holds the one address from resources.
    feedbackEmail.putExtra("android.intent.extra.EMAIL", new String[] {context.getString(R.string.feedback_email_address)});
    Object[] args = new Object[] {context.getString(R.string.app_name)};
    // Produces a subject of the form "[AppName] Feedback" from the app name string.
    String subject = String.format("[%s] Feedback", Arrays.copyOf(args, args.length));
    feedbackEmail.putExtra("android.intent.extra.SUBJECT", subject);
    feedbackEmail.putExtra("android.intent.extra.TEXT", "");
    // Starts the mail app only when some activity can handle a mailto SENDTO intent; otherwise the
    // call does nothing.
    if (feedbackEmail.resolveActivity(packageManager) != null) {
      context.startActivity(feedbackEmail);
    }
  }

  public static final void setDensity(float density) {
    WeatherUtils.density = density;
  }

  public static final int dpToPx(float dp) {
    // Zero is returned as is. Other values are scaled, then truncated toward zero: at density 1.5,
    // 10 dp gives 15 px.
    return dp == 0.0f ? 0 : (int)(WeatherUtils.density * dp);
  }

  public static final float fahrenheitToCelsius(float temperature) {
    // 0.5555556 is 5/9, so 212 gives 100 and 32 gives 0.
    return 0.5555556f * (temperature - 32.0f);
  }
}
