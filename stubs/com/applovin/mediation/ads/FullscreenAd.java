// Stand-in for what the AppLovin MAX SDK's full-screen ads share (no network): a loaded ad is ready until it is shown.
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd<L extends MaxAdListener> {
  final String adUnitId;
  L listener;
  private boolean ready;

  FullscreenAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setListener(L listener) {
    this.listener = listener;
  }

  public void loadAd() {
    ready = load(adUnitId, listener);
  }

  public boolean isReady() {
    return ready;
  }

  public void showAd() {
    ready = false;
    MaxAd ad = new MaxAd(adUnitId);
    listener.onAdDisplayed(ad);
    play(ad);
    listener.onAdHidden(ad);
  }

  void play(MaxAd ad) {
  }

  public void destroy() {
    ready = false;
    destroyed(adUnitId);
  }

  static void destroyed(String adUnitId) {
    Log.i(AppLovinSdk.TAG, "Destroyed ad " + adUnitId);
  }

  /** Answers a load: an ad of a non-empty ad unit id, else no fill. Returns whether it loaded. */
  static boolean load(String adUnitId, MaxAdListener listener) {
    if (adUnitId.isEmpty()) {
      listener.onAdLoadFailed(adUnitId, new MaxError(204, "No ad for an empty ad unit id."));
      return false;
    }
    listener.onAdLoaded(new MaxAd(adUnitId));
    return true;
  }
}
