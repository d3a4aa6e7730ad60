// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {
  }

  /** Sends an event to the JS listeners of its name. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
