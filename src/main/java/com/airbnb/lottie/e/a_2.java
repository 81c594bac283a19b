package com.airbnb.lottie.e;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A {@link ValueAnimator} whose subclass drives the frames and tells the listeners through these
 * calls.
 */
public abstract class a_2 extends ValueAnimator {
  /** The update listeners; ValueAnimator keeps its own private. */
  private final Set<AnimatorUpdateListener> a = new CopyOnWriteArraySet<>();

  @Override public void addUpdateListener(AnimatorUpdateListener listener) {
    a.add(listener);
  }

  @Override public void removeUpdateListener(AnimatorUpdateListener listener) {
    a.remove(listener);
  }

  @Override public void removeAllUpdateListeners() {
    a.clear();
  }

  /** Returns a copy of the listeners, so a listener may remove itself while being called. */
  private ArrayList<AnimatorListener> q() {
    ArrayList<AnimatorListener> listeners = getListeners();
    return listeners == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(listeners);
  }

  /** Tells the listeners the animation started. */
  void a(boolean reverse) {
    for (AnimatorListener listener : q()) {
      listener.onAnimationStart(this, reverse);
    }
  }

  /** Tells the listeners the animation ended. */
  void b(boolean reverse) {
    for (AnimatorListener listener : q()) {
      listener.onAnimationEnd(this, reverse);
    }
  }

  /** Tells the listeners the animation repeats. */
  void a() {
    for (AnimatorListener listener : q()) {
      listener.onAnimationRepeat(this);
    }
  }

  /** Tells the listeners the animation was cancelled. */
  void b() {
    for (AnimatorListener listener : q()) {
      listener.onAnimationCancel(this);
    }
  }

  /** Tells the update listeners the frame changed. */
  void c() {
    for (AnimatorUpdateListener listener : a) {
      listener.onAnimationUpdate(this);
    }
  }
}
