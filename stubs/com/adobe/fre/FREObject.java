// Stand-in for the AIR runtime's com.adobe.fre.FREObject: a String, int or boolean; reading another type throws.
package com.adobe.fre;

public class FREObject {
  private final Object value;

  private FREObject(Object value) {
    this.value = value;
  }

  public static FREObject newObject(String value) {
    return new FREObject(value);
  }

  public static FREObject newObject(int value) {
    return new FREObject(value);
  }

  public static FREObject newObject(boolean value) {
    return new FREObject(value);
  }

  public String getAsString() {
    return (String) value;
  }

  public int getAsInt() {
    return (Integer) value;
  }

  public boolean getAsBool() {
    return (Boolean) value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
