// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The context that the host gives the native modules: they are registered here by name, and the
 * JS side's listeners by event name.
 */
public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> modules = new HashMap<>();
  private final List<BaseActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final Map<String, List<Consumer<Object>>> jsListeners = new ConcurrentHashMap<>();
  private Activity currentActivity;

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void addNativeModule(NativeModule module) {
    modules.put(module.getName(), module);
  }

  public NativeModule getNativeModule(String moduleName) {
    return modules.get(moduleName);
  }

  public List<String> getNativeModuleNames() {
    return new ArrayList<>(modules.keySet());
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  /** The instance runs from the host's start, when it registers the modules. */
  public boolean hasActiveReactInstance() {
    return !modules.isEmpty();
  }

  public void addActivityEventListener(BaseActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (BaseActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  /** Registers a listener of the JS side for the events of that name. */
  public void addJSEventListener(String eventName, Consumer<Object> listener) {
    jsListeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(listener);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    RCTDeviceEventEmitter emitter =
        (eventName, data) -> jsListeners.getOrDefault(eventName, List.of()).forEach(listener -> listener.accept(data));
    return jsInterface.cast(emitter);
  }
}
