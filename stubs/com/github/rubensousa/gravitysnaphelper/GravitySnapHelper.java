// Stand-in for GravitySnapHelper 1.x (no support-library build is served): snaps a horizontal
// LinearLayoutManager's first child to the start edge for Gravity.START/LEFT; else LinearSnapHelper.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {
  private final int gravity;

  public GravitySnapHelper(int gravity) {
    this.gravity = gravity;
  }

  @Override
  public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View target) {
    if (!snapsToStart(lm)) {
      return super.calculateDistanceToFinalSnap(lm, target);
    }
    return new int[] {lm.getDecoratedLeft(target) - lm.getPaddingLeft(), 0};
  }

  @Override
  public View findSnapView(RecyclerView.LayoutManager lm) {
    if (!snapsToStart(lm)) {
      return super.findSnapView(lm);
    }
    // When the last item is fully shown, the list is at its end: leave it there.
    if (((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
      return null;
    }
    View closest = null;
    int best = Integer.MAX_VALUE;
    for (int i = 0; i < lm.getChildCount(); i++) {
      View child = lm.getChildAt(i);
      int distance = Math.abs(lm.getDecoratedLeft(child) - lm.getPaddingLeft());
      if (distance < best) {
        best = distance;
        closest = child;
      }
    }
    return closest;
  }

  private boolean snapsToStart(RecyclerView.LayoutManager lm) {
    return (gravity == Gravity.START || gravity == Gravity.LEFT)
        && lm instanceof LinearLayoutManager && lm.canScrollHorizontally();
  }
}
