// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react;

import android.content.Intent;

/** Runs the main component of its activity on the application's host. */
public class ReactActivityDelegate {
  private final ReactActivity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  private ReactHost getReactHost() {
    return ((ReactApplication) activity.getApplication()).getReactHost();
  }

  void onCreate() {
    getReactHost().start();
  }

  void onResume() {
    getReactHost().onHostResume(activity);
  }

  void onDestroy() {
    getReactHost().onHostDestroy(activity);
  }

  void onActivityResult(int requestCode, int resultCode, Intent data) {
    getReactHost().onActivityResult(activity, requestCode, resultCode, data);
  }
}
