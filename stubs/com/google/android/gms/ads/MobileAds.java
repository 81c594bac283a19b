// Stand-in for the Google Mobile Ads SDK's MobileAds (ads need Google's servers, which no run here
// may reach): it records each ad request in `requests`; no request is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAds {
  // Every ad request in order: "banner" for an AdView, the ad unit id for an InterstitialAd.
  public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

  public static void initialize(Context context, String applicationCode) {
  }
}
