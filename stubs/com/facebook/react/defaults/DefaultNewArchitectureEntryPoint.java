// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
  private DefaultNewArchitectureEntryPoint() {
  }

  /** The new architecture, with its Fabric renderer, is React Native's default. */
  public static boolean getFabricEnabled() {
    return true;
  }
}
