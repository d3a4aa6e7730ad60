// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react;

public interface ReactApplication {
  /** The old architecture's host; the new one runs through getReactHost. */
  default ReactNativeHost getReactNativeHost() {
    return null;
  }

  ReactHost getReactHost();
}
