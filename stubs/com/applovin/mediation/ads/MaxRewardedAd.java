// Stand-in for the AppLovin MAX SDK's MaxRewardedAd (no network): a show plays the video and rewards the user.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
  private MaxRewardedAd(String adUnitId) {
    super(adUnitId);
  }

  public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
    return new MaxRewardedAd(adUnitId);
  }

  @Override
  void play(MaxAd ad) {
    listener.onRewardedVideoStarted(ad);
    listener.onRewardedVideoCompleted(ad);
    listener.onUserRewarded(ad, new MaxReward());
  }
}
