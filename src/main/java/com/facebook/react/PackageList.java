package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

/**
 * The app build's generated list of the base React Native packages; nothing is autolinked here.
 */
public class PackageList {
  public PackageList(Application application) {
  }

  /** A new list each call, so the caller may add its own packages. */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
