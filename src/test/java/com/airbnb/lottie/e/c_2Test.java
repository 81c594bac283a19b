/*
 * Robolectric tests of c_2 with frames advanced by hand: the Choreographer is paused and step()
 * runs one frame. One shared listener counts ends and repeats and keeps the reverse flag of the
 * last end. Each e_2 fixes the pass length; for example, e_2(0, 10, 10) lasts (10 - 0) / 10 * 1000
 * = 1000 ms.
 */
package com.airbnb.lottie.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;

import com.airbnb.lottie.e_2;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class c_2Test {
  private final c_2 a = new c_2();
  private int ends;
  private int repeats;
  private boolean endedReverse;

  @Before public void setUp() {
    // Without this, idling runs Choreographer frames back to back until the animator stops.
    ShadowChoreographer.setPaused(true);
    a.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
        ends++;
        endedReverse = isReverse;
      }

      @Override public void onAnimationRepeat(Animator animation) {
        repeats++;
      }
    });
  }

  /**
   * Runs one Choreographer frame. c_2 measures time with System.nanoTime(), which Robolectric's
   * clock does not move, so a little real time passes first.
   */
  private static void step() throws InterruptedException {
    Thread.sleep(2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
  }

  @Test public void playsThroughToTheEnd() throws Exception {
    // e_2(0, 10, 1000) gives a pass of 10 / 1000 * 1000 = 10 ms, so a few 2 ms steps should finish
    // it. The 200-step cap keeps the loop bounded if the animator never stops.
    a.a(new e_2(0, 10, 1000));
    final int[] updates = {0};
    a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        updates[0]++;
      }
    });
    a.h();
    for (int n = 0; a.isRunning() && n < 200; n++) {
      step();
    }
    assertFalse(a.isRunning());
    assertEquals(1, ends);
    assertEquals(10f, a.e(), 0f);
    assertEquals(1f, a.getAnimatedFraction(), 0f);
    assertTrue(updates[0] > 1);
  }

  @Test public void framesAreClampedToMinAndMax() {
    a.c(100);
    a.a(new e_2(0, 60, 30));
    assertEquals(60f, a.k(), 0f);
    // The expected values are the request limited to the composition's 0..60 range, as e.b
    // computes it: -5 becomes 0 and 100 becomes 60.
    a.a(-5, 100);
    assertEquals(0f, a.j(), 0f);
    assertEquals(60f, a.k(), 0f);
    // With the range narrowed to 10..30, frame requests of 5 and 50 are expected to land on 10 and
    // 30.
    a.a(10, 30);
    a.a(5);
    assertEquals(10f, a.e(), 0f);
    a.a(50);
    assertEquals(30f, a.e(), 0f);
    // The shorter composition is expected to lower both the upper limit and the current frame from
    // 30 to 20.
    a.a(new e_2(0, 20, 30));
    assertEquals(20f, a.k(), 0f);
    assertEquals(20f, a.e(), 0f);
  }

  // At 10 frames per second a step moves the frame by a few hundredths, so a frame placed on the
  // last one ends the pass on the next step.

  @Test public void negativeSpeedPlaysFromMaxToMin() throws Exception {
    // At speed -1 the test expects playback to start at frame 10 and count down. The pass should
    // end with isReverse true and the frame at 0.
    a.a(new e_2(0, 10, 10));
    a.a(-1f);
    a.h();
    assertEquals(10f, a.e(), 0f);
    step();
    assertTrue(a.e() < 10f);
    a.a(0);
    step();
    assertEquals(1, ends);
    assertTrue(endedReverse);
    assertEquals(0f, a.e(), 0f);
  }

  @Test public void repeatCountRestartsTheFrame() throws Exception {
    // Repeat count 1 means one repeat and then an end. The first pass, pushed to frame 10, should
    // wrap to near 0 and keep running. The second pass, pushed to 10, should end there without
    // another repeat.
    a.a(new e_2(0, 10, 10));
    a.setRepeatCount(1);
    a.h();
    a.a(10);
    step();
    assertEquals(1, repeats);
    assertTrue(a.e() < 0.5f);
    assertTrue(a.isRunning());
    a.a(10);
    step();
    assertEquals(1, repeats);
    assertEquals(1, ends);
    assertEquals(10f, a.e(), 0f);
    assertFalse(a.isRunning());
  }

  @Test public void reverseRepeatModeFlipsDirection() throws Exception {
    a.a(new e_2(0, 10, 10));
    a.setRepeatCount(1);
    // In REVERSE mode the repeat is expected to set g() to -1, so the second pass runs down and
    // its end reports reverse at frame 0.
    a.setRepeatMode(ValueAnimator.REVERSE);
    a.h();
    a.a(10);
    step();
    assertEquals(1, repeats);
    assertEquals(-1f, a.g(), 0f);
    step();
    assertTrue(a.e() < 10f);
    a.a(0);
    step();
    assertEquals(1, ends);
    assertTrue(endedReverse);
    assertEquals(0f, a.e(), 0f);
  }
}
