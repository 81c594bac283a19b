package com.airbnb.lottie.e;

/**
 * Number helpers.
 */
public class e {
  /** Returns value limited to [min, max]. */
  static float b(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  /** Returns whether value lies in [min, max]. */
  static boolean c(float value, float min, float max) {
    return value >= min && value <= max;
  }
}
