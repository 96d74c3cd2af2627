/*
 * Bridges a native-extension call to the context's hide-footer-banner action; arguments are
 * ignored and nothing is returned.
 */
package jp.alnovik.MaxExtension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.alnovik.MaxExtension.MaxContext;
import jp.alnovik.MaxExtension.MaxExtension;
import jp.alnovik.MaxExtension.utils.FRELog;

public class HideFooterBanner implements FREFunction {

  private final String TAG = MaxExtension.TAG + ".HideFooterBanner";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    FRELog.d(TAG, "Called.");
    try {
      // A context that is not a MaxContext fails this cast inside the try, so the failure is only
      // logged.
      MaxContext cntx = (MaxContext) context;
      cntx.hideFooterBanner();
    } catch (Exception e) {
      FRELog.e(TAG, "Exception throws in call method.");
      e.printStackTrace();
    }
    return null;
  }
}
