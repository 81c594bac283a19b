// Stand-in for AppRatingDialog's RatingDialogListener (no support-library build is served):
// the callbacks the rating dialog makes on its host activity, including the app copy's onRateChanged.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
  void onPositiveButtonClicked(int rate, String comment);

  void onNegativeButtonClicked();

  void onNeutralButtonClicked();

  void onRateChanged(int rate);
}
