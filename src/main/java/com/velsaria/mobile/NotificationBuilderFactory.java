/*
 * Wraps the channel-taking Notification.Builder constructor, which exists only from API 26, so
 * callers must check the SDK version first.
 */
package com.velsaria.mobile;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {
  public static Notification.Builder newChannelBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }
}
