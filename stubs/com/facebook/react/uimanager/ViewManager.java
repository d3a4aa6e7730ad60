// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.uimanager;

public abstract class ViewManager<T, C> {
}
