// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react;

/** The old architecture's host, which this app does not use. */
public abstract class ReactNativeHost {
}
