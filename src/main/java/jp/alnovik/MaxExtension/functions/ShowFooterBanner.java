/*
 * Bridges a native-extension call to the context's show-footer-banner action, the counterpart of
 * the hide function; arguments are ignored.
 */
package jp.alnovik.MaxExtension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.alnovik.MaxExtension.MaxContext;
import jp.alnovik.MaxExtension.MaxExtension;
import jp.alnovik.MaxExtension.utils.FRELog;

public class ShowFooterBanner implements FREFunction {

  private final String TAG = MaxExtension.TAG + ".ShowFooterBanner";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    FRELog.d(TAG, "Called.");
    try {
      MaxContext cntx = (MaxContext) context;
      cntx.showFooterBanner();
    } catch (Exception e) {
      FRELog.e(TAG, "Exception throws in call method.");
      e.printStackTrace();
    }
    // Returns null whether or not the call succeeded, so the caller cannot tell a failure from
    // success.
    return null;
  }
}
