// Stand-in for the AppLovin MAX SDK's MaxAd: a loaded ad of an ad unit id; the stand-in has no network, placement or creative.
package com.applovin.mediation;

public class MaxAd {
  private final String adUnitId;

  public MaxAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public String getNetworkName() {
    return null;
  }

  public String getPlacement() {
    return null;
  }

  public String getCreativeId() {
    return null;
  }
}
