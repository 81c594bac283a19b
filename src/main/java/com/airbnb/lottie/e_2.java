package com.airbnb.lottie;

/**
 * A composition: the frame range and frame rate of an animation.
 */
public class e_2 {
  private final float a;
  private final float b;
  private final float c;

  /** Makes a composition running from startFrame to endFrame at frameRate frames per second. */
  public e_2(float startFrame, float endFrame, float frameRate) {
    this.a = startFrame;
    this.b = endFrame;
    this.c = frameRate;
  }

  /** Returns the duration of one playback in milliseconds. */
  public float c() {
    return (b - a) / c * 1000;
  }

  /** Returns the start frame. */
  public float d() {
    return a;
  }

  /** Returns the end frame. */
  public float e() {
    return b;
  }

  /** Returns the frame rate in frames per second. */
  public float f() {
    return c;
  }
}
