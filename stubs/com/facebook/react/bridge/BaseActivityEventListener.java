// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/** Hears the results that reach the React activity. */
public abstract class BaseActivityEventListener {
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }
}
