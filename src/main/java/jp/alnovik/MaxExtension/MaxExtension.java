package jp.alnovik.MaxExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import jp.alnovik.MaxExtension.utils.FRELog;

/**
 * The class the AIR runtime loads: it hands out one MaxContext per createContext call.
 */
public class MaxExtension implements FREExtension {
    public static final String TAG = "MaxExtension";

    @Override
    public void initialize() {
        FRELog.d(TAG, "initialize");
    }

    @Override
    public FREContext createContext(String contextType) {
        FRELog.d(TAG, "createContext");
        return new MaxContext();
    }

    @Override
    public void dispose() {
        FRELog.d(TAG, "dispose");
    }
}
