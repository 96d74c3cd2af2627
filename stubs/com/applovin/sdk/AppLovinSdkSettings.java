// Stand-in for the AppLovin MAX SDK's AppLovinSdkSettings: the muted flag is kept; the creative debugger is logged.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
  private boolean muted;

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  public void setCreativeDebuggerEnabled(boolean enabled) {
    Log.i(AppLovinSdk.TAG, "Creative debugger enabled: " + enabled);
  }
}
