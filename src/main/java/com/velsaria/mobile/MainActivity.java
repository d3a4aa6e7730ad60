/*
 * Hosts the React Native UI: the delegate renders the JS component named by getMainComponentName
 * and turns Fabric on or off according to the new-architecture entry point flag.
 */
package com.velsaria.mobile;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;

public final class MainActivity extends ReactActivity {
  protected String getMainComponentName() {
    return "VelsaRia";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passing null means the superclass restores no saved state when the activity is recreated.
    super.onCreate(null);
  }
}
