// Stand-in for AppRatingDialog's AppRatingDialogFragment (no support-library build is served): an
// AlertDialog holding an AppRatingDialogView; it reports to the host activity's RatingDialogListener.
package com.stepstone.apprating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;
import com.stepstone.apprating.listener.RatingDialogListener;

public class AppRatingDialogFragment extends DialogFragment {
  private static final String ARG_BUILDER = "builder";

  private AppRatingDialogView dialogView;

  public AppRatingDialogFragment() {
  }

  static AppRatingDialogFragment newInstance(AppRatingDialog.Builder builder) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_BUILDER, builder);
    AppRatingDialogFragment fragment = new AppRatingDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppRatingDialog.Builder data = (AppRatingDialog.Builder) getArguments().getSerializable(ARG_BUILDER);
    Context context = getActivity();
    dialogView = new AppRatingDialogView(context, data);
    dialogView.setOnRatingChanged((bar, rating, fromUser) -> {
      RatingDialogListener listener = listener();
      if (listener != null) {
        listener.onRateChanged(Math.round(rating));
      }
    });
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);
    if (data.title != null) {
      builder.setCustomTitle(titleView(context, data));
    }
    if (data.positiveButtonText != null) {
      builder.setPositiveButton(data.positiveButtonText, (dialog, which) -> {
        RatingDialogListener listener = listener();
        if (listener != null) {
          listener.onPositiveButtonClicked(dialogView.getRating(), dialogView.getComment());
        }
      });
    }
    if (data.neutralButtonText != null) {
      builder.setNeutralButton(data.neutralButtonText, (dialog, which) -> {
        RatingDialogListener listener = listener();
        if (listener != null) {
          listener.onNeutralButtonClicked();
        }
      });
    }
    // Only the positive and neutral buttons are built, so this stub never calls the listener's
    // onNegativeButtonClicked, unlike the library, whose builder also offers setNegativeButtonText
    // for a negative button.
    setCancelable(data.cancelable);
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
    return dialog;
  }

  // Null until the dialog has been created.
  public AppRatingDialogView getDialogView() {
    return dialogView;
  }

  // whichButton is AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; no-op without a dialog.
  public void setButtonText(int whichButton, String text) {
    AlertDialog dialog = (AlertDialog) getDialog();
    Button button = dialog == null ? null : dialog.getButton(whichButton);
    if (button != null) {
      button.setText(text);
    }
  }

  private RatingDialogListener listener() {
    return getActivity() instanceof RatingDialogListener ? (RatingDialogListener) getActivity() : null;
  }

  private static TextView titleView(Context context, AppRatingDialog.Builder data) {
    TextView title = new TextView(context);
    title.setText(data.title);
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
    title.setPadding(pad, pad, pad, 0);
    if (data.titleTextColor != 0) {
      title.setTextColor(ContextCompat.getColor(context, data.titleTextColor));
    }
    return title;
  }
}
