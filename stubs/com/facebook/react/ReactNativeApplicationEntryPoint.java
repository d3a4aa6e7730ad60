// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react;

import android.content.Context;

public final class ReactNativeApplicationEntryPoint {
  private ReactNativeApplicationEntryPoint() {
  }

  /** React Native loads its native libraries here; the stand-in has none to load. */
  public static void loadReactNative(Context context) {
  }
}
