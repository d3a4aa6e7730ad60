/*
 * Registers exactly one native module, IntroVideoModule, and no view managers with React Native.
 * MainApplication appends an instance to the package list it gives the ReactHost.
 */
package com.velsaria.mobile;

import kotlin.collections.CollectionsKt;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * React Native package for the native intro video module.
 */
public final class IntroVideoPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Throws if reactContext is null; otherwise the new module wraps that context and is returned
    // as a single-element list.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    return CollectionsKt.listOf(new IntroVideoModule(reactContext));
  }

  @Override
  public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reactContext, "reactContext");
    return CollectionsKt.emptyList();
  }
}
