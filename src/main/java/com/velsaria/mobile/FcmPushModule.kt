/*
 * Bridges Firebase Cloud Messaging registration tokens to JavaScript as the native module FcmPush.
 * getToken asks Firebase for the current token and caches it in a process-wide field. emitNewToken
 * updates the same cache and pushes the token to JavaScript as a FcmTokenRefreshed event, through
 * a weak reference to the React context of the most recently constructed module. Every getToken
 * path resolves and none rejects, falling back to the cached token, which is null until one is
 * seen.
 */
package com.velsaria.mobile

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.ref.WeakReference

class FcmPushModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "FcmPush"

  init {
    contextRef = WeakReference(reactContext)
  }

  /**
   * Empty because events are emitted no matter how many JavaScript listeners are registered.
   */
  @ReactMethod
  fun addListener(eventName: String) {
  }

  @ReactMethod
  fun removeListeners(count: Int) {
  }

  @ReactMethod
  fun getToken(promise: Promise) {
    try {
      // Without an initialized Firebase app, fall back to the last known token
      if (!FirebaseApp.getApps(reactContext).isEmpty() || FirebaseApp.initializeApp(reactContext) != null) {
        FirebaseMessaging.getInstance()
          .token
          .addOnSuccessListener { token ->
            if (!token.isNullOrBlank()) {
              latestToken = token
              promise.resolve(token)
            } else {
              promise.resolve(latestToken)
            }
          }
          .addOnFailureListener {
            promise.resolve(latestToken)
          }
        return
      }
      promise.resolve(latestToken)
    } catch (_: Exception) {
      promise.resolve(latestToken)
    }
  }

  companion object {
    @Volatile
    private var latestToken: String? = null

    @Volatile
    private var contextRef: WeakReference<ReactApplicationContext>? = null

    fun emitNewToken(token: String) {
      latestToken = token
      val reactContext = contextRef?.get() ?: return
      if (!reactContext.hasActiveReactInstance()) return
      try {
        reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          .emit("FcmTokenRefreshed", token)
      } catch (_: Exception) {
      }
    }
  }
}
