/*
 * Reads an ad unit identifier and a position string from arguments 0 and 1 and forwards them to
 * the context to move that banner.
 */
package jp.alnovik.MaxExtension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.alnovik.MaxExtension.MaxContext;
import jp.alnovik.MaxExtension.MaxExtension;
import jp.alnovik.MaxExtension.utils.FRELog;
import jp.alnovik.MaxExtension.utils.FREUtils;

public class UpdateBannerPosition implements FREFunction {

  private final String TAG = MaxExtension.TAG + ".UpdateBannerPosition";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    FRELog.d(TAG, "Called.");
    try {
      MaxContext cntx = (MaxContext) context;
      String adUnitId = FREUtils.getString(args, 0);
      // The position is passed on as a raw string; this function does no checking, leaving its
      // meaning to the context.
      String position = FREUtils.getString(args, 1);
      cntx.updateBannerPosition(adUnitId, position);
    } catch (Exception e) {
      FRELog.e(TAG, "Exception throws in call method.");
      e.printStackTrace();
    }
    return null;
  }
}
