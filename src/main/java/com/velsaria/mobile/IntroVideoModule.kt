/*
 * Exposes IntroVideo.play to JavaScript, launching IntroVideoActivity for a result and resolving
 * the caller's promise with the outcome string once it finishes. A single pendingPromise links the
 * launch in play with the result delivered to the activity event listener registered at
 * construction. Every path resolves with completed or skipped, and none rejects.
 */
package com.velsaria.mobile

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class IntroVideoModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  private var pendingPromise: Promise? = null

  private val activityEventListener = object : BaseActivityEventListener() {
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
      // Results for other requests pass through untouched.
      if (requestCode != REQUEST_CODE_INTRO_VIDEO) return
      // The extra takes precedence; if the activity ended without returning data, the result code
      // decides, so RESULT_CANCELED with no data maps to skipped.
      val outcome = data?.getStringExtra(IntroVideoActivity.EXTRA_OUTCOME)
        ?: if (resultCode == Activity.RESULT_OK) {
          IntroVideoActivity.OUTCOME_COMPLETED
        } else {
          IntroVideoActivity.OUTCOME_SKIPPED
        }
      pendingPromise?.resolve(outcome)
      pendingPromise = null
    }
  }

  init {
    reactContext.addActivityEventListener(activityEventListener)
  }

  override fun getName(): String = "IntroVideo"

  @ReactMethod
  fun play(url: String, title: String?, promise: Promise) {
    val activity = reactContext.currentActivity
    if (activity == null) {
      promise.resolve(IntroVideoActivity.OUTCOME_SKIPPED)
      return
    }

    // Only one playback request is tracked at a time
    pendingPromise?.resolve(IntroVideoActivity.OUTCOME_SKIPPED)
    pendingPromise = promise

    val introIntent = Intent(activity, IntroVideoActivity::class.java).apply {
      putExtra(IntroVideoActivity.EXTRA_URL, url)
      putExtra(IntroVideoActivity.EXTRA_TITLE, title ?: "Welcome to SportsXPulse")
    }

    try {
      activity.startActivityForResult(introIntent, REQUEST_CODE_INTRO_VIDEO)
    } catch (_: Throwable) {
      pendingPromise?.resolve(IntroVideoActivity.OUTCOME_SKIPPED)
      pendingPromise = null
    }
  }

  companion object {
    private const val REQUEST_CODE_INTRO_VIDEO = 42901
  }
}
