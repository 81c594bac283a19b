// Stand-in for the Google Mobile Ads SDK's banner AdView (not served here): an empty FrameLayout
// that can be inflated from a layout; loadAd records "banner" in MobileAds.requests and nothing
// ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  public AdView(Context context) {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void loadAd(AdRequest request) {
    MobileAds.requests.add("banner");
  }
}
