// Stand-in for the Google Mobile Ads SDK's AdRequest (not served here): an empty request token.
package com.google.android.gms.ads;

public final class AdRequest {
  private AdRequest() {
  }

  public static final class Builder {
    public Builder() {
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
