/*
 * Lets JavaScript check the notification permission and post local notifications on one of two
 * high-importance channels. showAlert checks POST_NOTIFICATIONS where Android 13 requires it,
 * makes sure both channels exist, then builds a notification that reopens MainActivity when
 * tapped. Both methods resolve a boolean and turn any exception into false rather than rejecting.
 */
package com.velsaria.mobile

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class LocalAlertModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  companion object {
    const val CHANNEL_CLUTCH = "sxp_clutch_alerts"
    const val CHANNEL_PICKS = "sxp_pick_alerts"
  }

  override fun getName(): String = "LocalAlert"

  @ReactMethod
  fun hasPermission(promise: Promise) {
    try {
      // Android 13 introduced the runtime notification permission; earlier versions grant it
      // implicitly, hence true below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val granted = reactContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) ==
          PackageManager.PERMISSION_GRANTED
        promise.resolve(granted)
        return
      }
      promise.resolve(true)
    } catch (_: Exception) {
      promise.resolve(false)
    }
  }

  @ReactMethod
  fun showAlert(notificationId: Int, title: String, body: String, channelType: String, promise: Promise) {
    try {
      val hasPost =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
          reactContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) ==
          PackageManager.PERMISSION_GRANTED
      if (!hasPost) {
        promise.resolve(false)
        return
      }

      val manager = reactContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
      if (manager == null) {
        promise.resolve(false)
        return
      }

      ensureChannels(manager)
      // Only the exact string pick selects the picks channel; any other value, empty included,
      // falls back to clutch alerts.
      val channelId = if (channelType == "pick") CHANNEL_PICKS else CHANNEL_CLUTCH

      val intent = Intent(reactContext, MainActivity::class.java).apply {
        // Brings an existing MainActivity to the top instead of stacking a new instance.
        setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
      }
      // Using notificationId as the request code keeps a separate PendingIntent per notification.
      // FLAG_UPDATE_CURRENT refreshes one that shares an id, and FLAG_IMMUTABLE is required from
      // Android 12.
      val pendingIntent = PendingIntent.getActivity(
        reactContext,
        notificationId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )

      val builder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // From Android 8 a channel id is mandatory; older builders have no channels.
          Notification.Builder(reactContext, channelId)
        } else {
          @Suppress("DEPRECATION")
          Notification.Builder(reactContext)
        }

      val notification = builder
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(title)
        .setContentText(body)
        .setStyle(Notification.BigTextStyle().bigText(body))
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .build()

      // Posting again with the same id replaces the earlier notification rather than adding one.
      manager.notify(notificationId, notification)
      promise.resolve(true)
    } catch (_: Exception) {
      promise.resolve(false)
    }
  }

  /**
   * Runs on every alert. Creating a channel whose id already exists only updates its name and
   * description, and leaves settings the user changed, such as importance, intact.
   */
  private fun ensureChannels(manager: NotificationManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val clutchChannel =
        NotificationChannel(CHANNEL_CLUTCH, "Clutch Time Alerts", NotificationManager.IMPORTANCE_HIGH)
          .apply {
            description = "Real-time close-game clutch alerts for pinned and live matchups"
            enableVibration(true)
          }
      val pickChannel =
        NotificationChannel(CHANNEL_PICKS, "Graded Practice Picks", NotificationManager.IMPORTANCE_HIGH)
          .apply {
            description = "Instant alerts when your SportsXPulse practice picks settle"
            enableVibration(true)
          }
      manager.createNotificationChannel(clutchChannel)
      manager.createNotificationChannel(pickChannel)
    }
  }
}
