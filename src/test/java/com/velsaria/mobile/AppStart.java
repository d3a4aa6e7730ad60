package com.velsaria.mobile;

import androidkeystore.AndroidKeyStoreProvider;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Security;
import java.util.function.Consumer;

/**
 * The README's start: the device's keystore is in place, Robolectric creates MainApplication from
 * the manifest, then MainActivity runs; the tests call the host's native modules in JS's place.
 */
final class AppStart {
  static {
    if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }

  private AppStart() {
  }

  static ActivityController<MainActivity> launch() {
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  static ReactApplicationContext reactContext() {
    return ((MainApplication) RuntimeEnvironment.getApplication()).getReactHost().getCurrentReactContext();
  }

  @SuppressWarnings("unchecked")
  static <T> T module(String name) {
    return (T) reactContext().getNativeModule(name);
  }

  static Result call(Consumer<Promise> method) {
    Result result = new Result();
    method.accept(result);
    return result;
  }

  /** What JS would receive from a module method. */
  static final class Result implements Promise {
    Object value;
    String errorCode;
    int answers;

    @Override
    public void resolve(Object value) {
      this.value = value;
      answers++;
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
      errorCode = code;
      answers++;
    }
  }
}
