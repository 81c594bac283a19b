// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here): loadAd records the
// ad unit id in MobileAds.requests; no ad ever fills, so isLoaded is always false.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private String adUnitId;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    MobileAds.requests.add(adUnitId);
  }

  public boolean isLoaded() {
    return false;
  }

  // Like the real SDK when no ad is loaded, this shows nothing.
  public void show() {
  }
}
