// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.bridge;

public interface NativeModule {
  /** The name JS reaches the module by. */
  String getName();
}
