// Stand-in for AppRatingDialog's AppRatingDialog (no support-library build is served): a builder of
// texts, colours and flags, and show(), which shows an AppRatingDialogFragment and returns it.
package com.stepstone.apprating;

import android.support.v4.app.FragmentActivity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppRatingDialog {
  private static final String TAG = "AppRatingDialog";

  private final FragmentActivity activity;
  private final Builder builder;

  private AppRatingDialog(FragmentActivity activity, Builder builder) {
    this.activity = activity;
    this.builder = builder;
  }

  // Commits the fragment on the activity's support fragment manager; its dialog is built when the
  // transaction runs (on the main looper), so getDialogView() is null until then.
  public AppRatingDialogFragment show() {
    AppRatingDialogFragment fragment = AppRatingDialogFragment.newInstance(builder);
    fragment.show(activity.getSupportFragmentManager(), TAG);
    return fragment;
  }

  public static class Builder implements Serializable {
    String title;
    String description;
    String positiveButtonText;
    String neutralButtonText;
    ArrayList<String> noteDescriptions = new ArrayList<>();
    int starColor; // colour resource ids; 0 = not set
    int titleTextColor;
    int descriptionTextColor;
    boolean commentInputEnabled = true;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;

    public Builder() {
    }

    public Builder setPositiveButtonText(String text) {
      positiveButtonText = text;
      return this;
    }

    public Builder setNeutralButtonText(String text) {
      neutralButtonText = text;
      return this;
    }

    public Builder setNoteDescriptions(List<String> notes) {
      noteDescriptions = notes == null ? new ArrayList<String>() : new ArrayList<>(notes);
      return this;
    }

    public Builder setTitle(String text) {
      title = text;
      return this;
    }

    public Builder setDescription(String text) {
      description = text;
      return this;
    }

    public Builder setStarColor(int colorRes) {
      starColor = colorRes;
      return this;
    }

    public Builder setTitleTextColor(int colorRes) {
      titleTextColor = colorRes;
      return this;
    }

    public Builder setDescriptionTextColor(int colorRes) {
      descriptionTextColor = colorRes;
      return this;
    }

    public Builder setCommentInputEnabled(boolean enabled) {
      commentInputEnabled = enabled;
      return this;
    }

    public Builder setCancelable(boolean value) {
      cancelable = value;
      return this;
    }

    public Builder setCanceledOnTouchOutside(boolean value) {
      canceledOnTouchOutside = value;
      return this;
    }

    public AppRatingDialog create(FragmentActivity activity) {
      return new AppRatingDialog(activity, this);
    }
  }
}
