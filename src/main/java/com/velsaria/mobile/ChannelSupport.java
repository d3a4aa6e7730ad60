/*
 * Holds a static no-op initChannels hook, called before each notification channel is built.
 */
package com.velsaria.mobile;

public abstract class ChannelSupport {
  public static void initChannels() {}
}
