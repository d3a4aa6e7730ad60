// Stand-in for React Native, whose runtime cannot run on a JVM: only what this project calls.
package com.facebook.react.bridge;

/** The answer to a JS call: resolved with a value or rejected with a code. */
public interface Promise {
  void resolve(Object value);

  void reject(String code, String message, Throwable throwable);
}
