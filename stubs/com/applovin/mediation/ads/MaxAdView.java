// Stand-in for the AppLovin MAX SDK's MaxAdView (no network): an empty Android view that answers loads.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
  private final String adUnitId;
  private MaxAdViewAdListener listener;

  public MaxAdView(String adUnitId, Activity activity) {
    super(activity);
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    FullscreenAd.load(adUnitId, listener);
  }

  public void startAutoRefresh() {
    Log.i(AppLovinSdk.TAG, "Auto refresh started: " + adUnitId);
  }

  public void stopAutoRefresh() {
    Log.i(AppLovinSdk.TAG, "Auto refresh stopped: " + adUnitId);
  }

  public void destroy() {
    FullscreenAd.destroyed(adUnitId);
  }
}
