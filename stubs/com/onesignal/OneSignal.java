// Stand-in for the OneSignal push SDK's OneSignal (the served 3.10.5 SDK connects to its servers
// on the internet at every start, which no run here may do): the builder keeps its settings and
// init() opens no connection.
package com.onesignal;

import android.content.Context;

public class OneSignal {
  public enum OSInFocusDisplayOption {
    None, InAppAlert, Notification
  }

  private static Builder initialized;

  public static Builder startInit(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    private final Context context;
    private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
    private boolean unsubscribeWhenDisabled;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
      this.displayOption = displayOption;
      return this;
    }

    public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
      this.unsubscribeWhenDisabled = set;
      return this;
    }

    public void init() {
      initialized = this;
    }
  }
}
