// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Runs the app's packages: on start it builds one ReactApplicationContext with the native modules
 * of every package, and it hands the activity's life cycle and results on to that context.
 */
public class ReactHost {
  private final Context context;
  private final List<ReactPackage> packages;
  private ReactApplicationContext reactContext;

  public ReactHost(Context context, List<ReactPackage> packages) {
    this.context = context;
    this.packages = packages;
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  void start() {
    if (reactContext != null) {
      return;
    }
    ReactApplicationContext created = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(created)) {
        created.addNativeModule(module);
      }
    }
    reactContext = created;
  }

  void onHostResume(Activity activity) {
    reactContext.setCurrentActivity(activity);
  }

  void onHostDestroy(Activity activity) {
    if (reactContext.getCurrentActivity() == activity) {
      reactContext.setCurrentActivity(null);
    }
  }

  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data);
  }
}
