// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (no support-library build is served):
// a once-per-install tour that shows each item as a simple dialog while its target is selected.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MaterialShowcaseSequence {
  private static final String PREFS = "material_showcaseview_prefs";
  // Sequence ids showing or waiting to show, per activity, so repeated start() calls do not stack.
  private static final Map<Activity, Set<String>> RUNNING = new WeakHashMap<>();

  private final Activity activity;
  private final String sequenceId;
  private final List<Object[]> items = new ArrayList<>(); // {View target, String content, String dismissText}
  private long delay;

  public MaterialShowcaseSequence(Activity activity, String sequenceId) {
    this.activity = activity;
    this.sequenceId = sequenceId;
  }

  /**
   * Only the delay is read here, unlike the library, whose config also styles the overlay.
   */
  public void setConfig(ShowcaseConfig config) {
    delay = config.delay;
  }

  public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
    items.add(new Object[] {target, content, dismissText});
    return this;
  }

  public void start() {
    Set<String> running = RUNNING.get(activity);
    if (running == null) {
      running = new HashSet<>();
      RUNNING.put(activity, running);
    }
    if (prefs().getBoolean(sequenceId, false) || !running.add(sequenceId)) {
      return;
    }
    new Handler(Looper.getMainLooper()).postDelayed(() -> show(0), delay);
  }

  private void show(int index) {
    if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
      RUNNING.get(activity).remove(sequenceId);
      return;
    }
    if (index >= items.size()) {
      prefs().edit().putBoolean(sequenceId, true).apply();
      RUNNING.get(activity).remove(sequenceId);
      return;
    }
    View target = (View) items.get(index)[0];
    String content = (String) items.get(index)[1];
    String dismissText = (String) items.get(index)[2];
    boolean wasSelected = target != null && target.isSelected();
    if (target != null) {
      target.setSelected(true);
    }
    DialogInterface.OnDismissListener next = d -> {
      if (target != null) {
        target.setSelected(wasSelected);
      }
      show(index + 1);
    };
    // Each item appears as a plain dialog, and its target is only marked selected while the dialog
    // is open, unlike the library, which draws a showcase overlay around the target view.
    new AlertDialog.Builder(activity).setMessage(content)
        .setPositiveButton(dismissText, null).setOnDismissListener(next).show();
  }

  private SharedPreferences prefs() {
    return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
  }
}
