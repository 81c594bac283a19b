// Stand-in for AppRatingDialog's AppRatingDialogView (no support-library build is served): built in
// code; description, a 5-star RatingBar, a note for the current rating and an optional comment box.
package com.stepstone.apprating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import java.util.List;

public class AppRatingDialogView extends LinearLayout {
  private final List<String> notes;
  private final RatingBar ratingBar;
  private final TextView noteView;
  private final EditText commentView;
  private RatingBar.OnRatingBarChangeListener onRatingChanged;

  AppRatingDialogView(Context context, AppRatingDialog.Builder data) {
    super(context);
    setOrientation(VERTICAL);
    int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
    setPadding(pad, pad / 2, pad, 0);
    notes = data.noteDescriptions;

    TextView descriptionView = new TextView(context);
    descriptionView.setText(data.description);
    if (data.descriptionTextColor != 0) {
      descriptionView.setTextColor(ContextCompat.getColor(context, data.descriptionTextColor));
    }
    addView(descriptionView);

    ratingBar = new RatingBar(context);
    ratingBar.setNumStars(5);
    ratingBar.setStepSize(1f);
    ratingBar.setRating(0f);
    if (data.starColor != 0 && Build.VERSION.SDK_INT >= 21) {
      ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, data.starColor)));
    }
    addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    noteView = new TextView(context);
    addView(noteView);

    commentView = new EditText(context);
    addView(commentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    setCommentInputEnabled(data.commentInputEnabled);

    ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
      int rate = Math.round(rating);
      noteView.setText(rate >= 1 && rate <= notes.size() ? notes.get(rate - 1) : "");
      if (onRatingChanged != null) {
        onRatingChanged.onRatingChanged(bar, rating, fromUser);
      }
    });
  }

  public void setCommentInputEnabled(boolean enabled) {
    commentView.setVisibility(enabled ? VISIBLE : GONE);
  }

  void setOnRatingChanged(RatingBar.OnRatingBarChangeListener listener) {
    onRatingChanged = listener;
  }

  int getRating() {
    return Math.round(ratingBar.getRating());
  }

  String getComment() {
    return commentView.getText().toString();
  }
}
