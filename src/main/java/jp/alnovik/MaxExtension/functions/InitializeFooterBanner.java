/*
 * Reads an identifier from the first argument and passes it to the context to set up the footer
 * banner; failures are logged, not reported to the caller.
 */
package jp.alnovik.MaxExtension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.alnovik.MaxExtension.MaxContext;
import jp.alnovik.MaxExtension.MaxExtension;
import jp.alnovik.MaxExtension.utils.FRELog;
import jp.alnovik.MaxExtension.utils.FREUtils;

public class InitializeFooterBanner implements FREFunction {

  private final String TAG = MaxExtension.TAG + ".InitializeFooterBanner";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    FRELog.d(TAG, "Called.");
    try {
      MaxContext cntx = (MaxContext) context;
      // Argument order matters: index 0 must hold the identifier string.
      String id = FREUtils.getString(args, 0);
      cntx.initializeFooterBanner(id);
    } catch (Exception e) {
      FRELog.e(TAG, "Exception throws in call method.");
      e.printStackTrace();
    }
    return null;
  }
}
