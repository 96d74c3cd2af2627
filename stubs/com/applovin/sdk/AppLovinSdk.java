// Stand-in for the AppLovin MAX SDK's AppLovinSdk (an ad service; no network): one per application, settings kept.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
  public static final String TAG = "AppLovinSdk";

  private static final Map<Context, AppLovinSdk> instances = new WeakHashMap<>();

  private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

  public interface SdkInitializationListener {
    void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration);
  }

  public static AppLovinSdk getInstance(Context context) {
    return instances.computeIfAbsent(context.getApplicationContext(), c -> new AppLovinSdk());
  }

  public static void initializeSdk(Context context, SdkInitializationListener listener) {
    getInstance(context);
    listener.onSdkInitialized(new AppLovinSdkConfiguration());
  }

  public void setMediationProvider(String mediationProvider) {
    Log.i(TAG, "Mediation provider: " + mediationProvider);
  }

  public AppLovinSdkSettings getSettings() {
    return settings;
  }

  public void showMediationDebugger() {
    Log.i(TAG, "Mediation debugger shown.");
  }
}
