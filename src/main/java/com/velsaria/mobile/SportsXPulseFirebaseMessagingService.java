/*
 * Turns each incoming Firebase message into a local notification that opens MainActivity when
 * tapped. The title and body come from the notification payload or the data map, and a type hint
 * picks one of two channels. Messages with no title, or that arrive while notification permission
 * is denied, are dropped. Channels are ensured on every posted message just before building. New
 * registration tokens are handed to FcmPushModule.
 */
package com.velsaria.mobile;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;

/**
 * Push receiver that posts incoming alerts as notifications.
 */
public final class SportsXPulseFirebaseMessagingService extends FirebaseMessagingService {
  /**
   * Channel for close-game clutch alerts on pinned and live matchups.
   */
  private static final String CLUTCH_CHANNEL = "sxp_clutch_alerts";

  /**
   * Channel for practice pick and settlement alerts.
   */
  private static final String PICK_CHANNEL = "sxp_pick_alerts";

  /**
   * Returns early below Android 8.0, which has no channels. Creating an existing channel id again
   * is allowed and does not change its importance.
   */
  private void ensureChannels(NotificationManager manager) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    ChannelSupport.initChannels();
    NotificationChannel clutch = new NotificationChannel(
      CLUTCH_CHANNEL,
      "Clutch Time Alerts",
      NotificationManager.IMPORTANCE_HIGH);
    clutch.setDescription("Real-time close-game clutch alerts for pinned and live matchups");
    clutch.enableVibration(true);

    ChannelSupport.initChannels();
    NotificationChannel picks = new NotificationChannel(
      PICK_CHANNEL,
      "Graded Practice Picks",
      NotificationManager.IMPORTANCE_HIGH);
    picks.setDescription("Instant alerts when your SportsXPulse practice picks settle");
    picks.enableVibration(true);

    manager.createNotificationChannel(clutch);
    manager.createNotificationChannel(picks);
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
    super.onMessageReceived(message);

    // The title is taken from the notification payload first, then from the data key "title"; with
    // neither, nothing is shown. A data-only message with title "Final" and no body gets an empty
    // body.
    final RemoteMessage.Notification notification = message.getNotification();
    String title = notification != null ? notification.getTitle() : null;
    if (title == null) {
      title = message.getData().get("title");
      if (title == null) {
        return;
      }
    }

    String body = notification != null ? notification.getBody() : null;
    if (body == null) {
      body = message.getData().get("body");
      if (body == null) {
        body = "";
      }
    }

    // The type hint is the data key "type", then "channel", else an empty string, which falls
    // through to the clutch channel.
    String typeHint = message.getData().get("type");
    if (typeHint == null) {
      typeHint = message.getData().get("channel");
    }
    if (typeHint == null) {
      typeHint = "";
    }

    // Locale.ROOT keeps lowercasing independent of the device locale. Matching is by substring:
    // "PARLAY_SETTLED" becomes "parlay_settled", contains "parlay", and goes to the pick channel;
    // "close_game" matches none and goes to clutch.
    final String channel = typeHint.toLowerCase(Locale.ROOT);
    final String channelId = kotlin.text.StringsKt.contains(channel, "pick", false)
      || kotlin.text.StringsKt.contains(channel, "settle", false)
      || kotlin.text.StringsKt.contains(channel, "parlay", false) ? PICK_CHANNEL : CLUTCH_CHANNEL;

    // From Android 13, posting needs the runtime POST_NOTIFICATIONS grant; without it, the message
    // is dropped silently.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    final Object nmService = getSystemService(NOTIFICATION_SERVICE);
    if (!(nmService instanceof NotificationManager)) {
      return;
    }
    final NotificationManager manager = (NotificationManager) nmService;
    ensureChannels(manager);

    // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already on top of the task instead
    // of stacking a new one.
    final Intent launch = new Intent(this, MainActivity.class);
    launch.setFlags(
      Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // Masking to the low 31 bits gives a non-negative int that serves as both the PendingIntent
    // request code and the notification id. Each message gets its own slot, but two in the same
    // millisecond share one, and the later replaces the earlier.
    final int requestCode = (int) (System.currentTimeMillis() & 0x7fffffff);
    final PendingIntent contentIntent = PendingIntent.getActivity(
      this,
      requestCode,
      launch,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    final Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      BuilderSupport.initBuilders();
      builder = NotificationBuilderFactory.newChannelBuilder(this, channelId);
    } else {
      builder = new Notification.Builder(this);
    }

    // BigTextStyle shows the full body when the notification is expanded; auto-cancel removes the
    // notification once it is tapped.
    final Notification notificationBuilt = builder
      .setSmallIcon(AppResources.mipmap.ic_launcher)
      .setContentTitle(title)
      .setContentText(body)
      .setStyle(new Notification.BigTextStyle().bigText(body))
      .setAutoCancel(true)
      .setContentIntent(contentIntent)
      .build();

    manager.notify(requestCode, notificationBuilt);
  }

  @Override
  public void onNewToken(String token) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
    super.onNewToken(token);
    FcmPushModule.Companion.emitNewToken(token);
  }
}
