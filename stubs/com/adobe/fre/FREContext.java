// Stand-in for the AIR runtime's com.adobe.fre.FREContext: the host hands it the activity and takes its status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
  private Activity activity;
  private BiConsumer<String, String> host;

  public abstract Map<String, FREFunction> getFunctions();

  public abstract void dispose();

  /** Done by the host: the activity that getActivity returns and where status events go. */
  public void setHost(Activity activity, BiConsumer<String, String> host) {
    this.activity = activity;
    this.host = host;
  }

  public Activity getActivity() {
    return activity;
  }

  public void dispatchStatusEventAsync(String code, String level) {
    host.accept(code, level);
  }
}
