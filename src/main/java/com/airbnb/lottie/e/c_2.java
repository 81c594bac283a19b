package com.airbnb.lottie.e;

import android.view.Choreographer;

import com.airbnb.lottie.e_2;

/**
 * Moves the frame of an {@link e_2} forward on every Choreographer frame.
 *
 * You can set a frame manually or you can set multiple other parameters:
 * speed: how fast the animation should move (can be negative)
 * start frame
 * end frame
 * repeat count
 * repeat mode
 */
public class c_2 extends a_2 implements Choreographer.FrameCallback {
  private e_2 i;
  private float b = 1f;
  private boolean c = false;
  private long d = 0;
  private float e_3 = 0;
  private int f = 0;
  /**
   * The sentinel -2.1474836E09F means no minimum has been set, so j() falls back to i.d(); h's
   * sentinel works the same way for k().
   */
  private float g = -2.1474836E09F;
  private float h = 2.1474836E09F;

  protected boolean a = false;

  @Override public Object getAnimatedValue() {
    return d();
  }

  /**
   * Returns the current frame relative to the full frame range of the composition.
   */
  public float d() {
    if (i == null) {
      return 0f;
    }
    // With i.d() = 0 and i.e() = 60, frame 30 gives 0.5.
    return (e_3 - i.d()) / (i.e() - i.d());
  }

  /**
   * Returns the current progress within the min and max frame, in the range of [0,1].
   */
  @Override public float getAnimatedFraction() {
    if (i == null) {
      return 0f;
    }
    if (o()) {
      // When playing backwards the fraction counts down from the max frame: with min 10, max 30
      // and frame 15 it is 0.75, and 0.25 when playing forwards.
      return (k() - e_3) / (k() - j());
    }
    return (e_3 - j()) / (k() - j());
  }

  /**
   * Returns the duration of one playback of the animation.
   * e.g. reverse or repeated playback could make the actual time the animation runs much longer
   */
  @Override public long getDuration() {
    if (i == null) {
      return 0;
    }
    return (long) i.c();
  }

  public float e() {
    return e_3;
  }

  @Override public boolean isRunning() {
    return a;
  }


  @Override public void doFrame(long frameTimeNanos) {
    // Re-posts this callback first, so the next frame is scheduled even if this one returns early.
    l();

    if (i == null || !isRunning()) {
      return;
    }

    long now = System.nanoTime();
    long timeSinceFrame = now - d;
    float frameDuration = n();
    // If n() gives 8,333,333 ns, 16,666,667 ns since the last tick moves the frame by 2.
    float dFrames = timeSinceFrame / frameDuration;
    e_3 += o() ? -dFrames : dFrames;

    boolean ended = !e.c(e_3, j(), k());
    e_3 = e.b(e_3, j(), k());

    // The last tick time is updated before c() runs, so the listeners see the new frame and time
    // together.
    d = now;
    c();

    if (ended) {
      // A repeat count of -1 repeats forever.
      if (getRepeatCount() != -1 && f >= getRepeatCount()) {
        e_3 = o() ? j() : k();
        m();
        b(o());
      } else {
        a();
        f++;
        // Repeat mode 2 plays every other repetition backwards.
        if(getRepeatMode() == 2) {
          // c records that this repetition runs against the speed's original sign, so
          // setRepeatMode can undo the flip.
          c = !c;
          f();
        } else {
          e_3 = o() ? k() : j();
        }
        // Restart the clock so the first tick of the new repetition does not include time from the
        // old one.
        d = now;
      }
    }

    p();
  }

  /**
   * Returns the nanoseconds one frame lasts at the current speed.
   */
  private float n() {
    if (i == null) {
      return Float.MAX_VALUE;
    }
    // If i.f() returns 60 and the speed is -2, one frame lasts 1e9 / 60 / 2, about 8,333,333 ns.
    return 1E9f / i.f() / Math.abs(b);
  }

  public void a(e_2 composition) {
    this.i = composition;
    // Ensure the min/max frames are within the range of the composition.
    a((int) Math.max(this.g, composition.d()),
        (int) Math.min(this.h, composition.e()));
    // Re-applies the current frame so it is clamped into the new range.
    a((int) this.e_3);
    d = System.nanoTime();
  }

  public void a(int frame) {
    // Setting the same frame returns early and does not call c().
    if (this.e_3 == frame) {
      return;
    }
    this.e_3 = e.b(frame, j(), k());
    d = System.nanoTime();
    c();
  }

  public void b(int minFrame) {
    a(minFrame, (int) h);
  }

  public void c(int maxFrame) {
    a((int) g, maxFrame);
  }

  public void a(int minFrame, int maxFrame) {
    float minValue = i == null ? -Float.MAX_VALUE : i.d();
    float maxValue = i == null ? Float.MAX_VALUE : i.e();
    this.g = e.b(minFrame, minValue, maxValue);
    this.h = e.b(maxFrame, minValue, maxValue);
    a((int) e.b(e_3, minFrame, maxFrame));
  }

  public void f() {
    a(-g());
  }

  /**
   * Returns the current playback speed. This will be < 0 if the animation is playing backwards.
   */
  public float g() {
    return b;
  }

  /**
   * Sets the playback speed.
   * If speed < 0, the animation will play backwards.
   */
  public void a(float speed) {
    this.b = speed;
  }

  @Override public void setRepeatMode(int mode) {
    super.setRepeatMode(mode);
    // Leaving repeat mode 2 while playing a backwards repetition restores the speed's direction.
    if (mode != 2 && c) {
      c = false;
      f();
    }
  }

  /**
   * Plays the animation from the beginning. If speed is < 0, it will start at the end
   * and play towards the beginning
   */
  public void h() {
    a(o());
    // The frame is chosen after b(o()), from the min or max frame depending on the speed's sign.
    a((int) (o() ? k() : j()));
    d = System.nanoTime();
    // Resets the repetition count so the repeat limit applies afresh.
    f = 0;
    l();
  }

  public void i() {
    m();
    b(o());
  }


  @Override public void cancel() {
    b();
    m();
  }

  private boolean o() {
    return g() < 0;
  }

  /**
   * Returns the minimum frame set through {@link #b(int)} or
   * {@link #a(int, int)}, or else the first frame of the composition.
   */
  public float j() {
    if (i == null) {
      return 0;
    } else if (this.g == -2.1474836E09F) {
      return i.d();
    } else {
      return g;
    }
  }


  /**
   * Returns the maximum frame set through {@link #c(int)} or
   * {@link #a(int, int)}, or else the last frame of the composition.
   */
  public float k() {
    if (i == null) {
      return 0;
    } else if (this.h == 2.1474836E09F) {
      return i.e();
    } else {
      return h;
    }
  }

  protected void l() {
    // Removing before posting keeps the callback from being queued twice.
    m();
    Choreographer.getInstance().postFrameCallback(this);
    a = true;
  }

  protected void m() {
    Choreographer.getInstance().removeFrameCallback(this);
    a = false;
  }

  private void p() {
    if (i == null) {
      return;
    }
    // Checked after every tick, so any frame outside [g, h] fails loudly instead of being drawn.
    if (e_3 < g || e_3 > h) {
      throw new IllegalStateException(
          String.format("Frame must be [%f,%f]. It is %f",
            g, h, e_3));
    }
  }
}
