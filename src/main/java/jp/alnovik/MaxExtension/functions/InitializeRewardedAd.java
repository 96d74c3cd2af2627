/*
 * Reads a rewarded ad unit id from the first argument and passes it to
 * MaxContext.initializeRewardedAd; loading and showing are separate calls.
 */
package jp.alnovik.MaxExtension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.alnovik.MaxExtension.MaxContext;
import jp.alnovik.MaxExtension.MaxExtension;
import jp.alnovik.MaxExtension.utils.FRELog;
import jp.alnovik.MaxExtension.utils.FREUtils;

public class InitializeRewardedAd implements FREFunction {

  private final String TAG = MaxExtension.TAG + ".InitializeRewardedAd";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    FRELog.d(TAG, "Called.");
    // With no argument, args[0] is out of range; that exception, like any other, is logged and
    // null returned.
    try {
      MaxContext cntx = (MaxContext) context;
      String adUnitId = FREUtils.getString(args, 0);
      cntx.initializeRewardedAd(adUnitId);
    } catch (Exception e) {
      FRELog.e(TAG, "Exception throws in call method.");
      e.printStackTrace();
    }
    return null;
  }
}
