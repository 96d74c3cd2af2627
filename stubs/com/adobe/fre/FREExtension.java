// Stand-in for the AIR runtime's com.adobe.fre.FREExtension: what the host calls on the extension's initializer.
package com.adobe.fre;

public interface FREExtension {
  void initialize();

  FREContext createContext(String contextType);

  void dispose();
}
