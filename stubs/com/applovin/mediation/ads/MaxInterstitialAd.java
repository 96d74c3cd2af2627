// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (no network).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd<MaxAdListener> {
  public MaxInterstitialAd(String adUnitId, Activity activity) {
    super(adUnitId);
  }
}
