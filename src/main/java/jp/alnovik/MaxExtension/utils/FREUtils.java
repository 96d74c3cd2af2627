package jp.alnovik.MaxExtension.utils;

import com.adobe.fre.FREObject;

public class FREUtils {

  // A missing argument or one of another type throws; the calling function logs it.
  public static String getString(FREObject[] args, int index) throws Exception {
    return args[index].getAsString();
  }

  public static int getInteger(FREObject[] args, int index) throws Exception {
    return args[index].getAsInt();
  }
}
