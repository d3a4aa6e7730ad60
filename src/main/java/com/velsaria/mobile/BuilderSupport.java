/*
 * Holds a static no-op initBuilders hook, called before the channel builder is created.
 */
package com.velsaria.mobile;

public abstract class BuilderSupport {
  public static void initBuilders() {}
}
