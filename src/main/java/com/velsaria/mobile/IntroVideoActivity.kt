/*
 * Plays a full-screen intro video from the URL passed in the launching Intent and reports how it
 * ended back to the caller. onCreate builds the view tree in code: a VideoView with playback
 * controls, a spinner shown until the player is prepared, and a pill-shaped skip button pushed
 * below the system bars. Every exit path, whether completion, skip, back press, playback error or
 * a missing URL, goes through finishWithOutcome, which returns the outcome string as an extra and
 * sets RESULT_OK only for a completed video.
 */
package com.velsaria.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class IntroVideoActivity : Activity() {

  private var videoView: VideoView? = null
  private var completed = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val videoUrl = intent.getStringExtra(EXTRA_URL)
    // With no URL to play, the activity finishes as skipped before any view is created.
    if (videoUrl.isNullOrBlank()) {
      finishWithOutcome(OUTCOME_SKIPPED)
      return
    }

    val root = FrameLayout(this).apply {
      setBackgroundColor(Color.parseColor("#060A0F"))
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      )
    }

    val player = VideoView(this).apply {
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT,
        Gravity.CENTER
      )
    }
    videoView = player

    val loader = ProgressBar(this).apply {
      isIndeterminate = true
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
      )
    }

    // Converts density-independent pixels to whole pixels by truncating, so dp(16) on a display
    // with density 2.625 gives 42.
    fun dp(value: Int): Int = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      value.toFloat(),
      resources.displayMetrics
    ).toInt()

    val skipPill = TextView(this).apply {
      text = "Skip Intro ✕"
      setTextColor(Color.parseColor("#E6FBF3"))
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
      setTypeface(typeface, Typeface.BOLD)
      background = GradientDrawable().apply {
        setColor(Color.parseColor("#CC0E151F"))
        setStroke(dp(1), Color.parseColor("#6634D399"))
        // A radius far beyond half the pill's height gives fully rounded ends whatever the text
        // size.
        cornerRadius = dp(999).toFloat()
      }
      setPadding(dp(16), dp(9), dp(16), dp(9))
      isClickable = true
      isFocusable = true
      contentDescription = "Skip introduction video"
      setOnClickListener {
        finishWithOutcome(OUTCOME_SKIPPED)
      }
    }
    val skipLayoutParams = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT,
      Gravity.TOP or Gravity.END
    ).apply {
      // Starting margin before the first insets arrive; the insets listener replaces it.
      topMargin = dp(40)
      marginEnd = dp(16)
    }
    // Push the skip button below the window insets
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
      val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      val params = skipPill.layoutParams as FrameLayout.LayoutParams
      // For example, a 63 px status bar at density 2.625 yields 63 + 36 = 99 px, since dp(14)
      // truncates 36.75.
      params.topMargin = inset.top + dp(14)
      // Reassigning the layout params requests a new layout so the changed margin takes effect.
      skipPill.layoutParams = params
      insets
    }

    root.addView(player)
    root.addView(loader)
    // Added last so it draws above the video and the spinner.
    root.addView(skipPill, skipLayoutParams)

    setContentView(root)

    val controller = MediaController(this)
    controller.setAnchorView(player)
    player.setMediaController(controller)
    player.setVideoURI(Uri.parse(videoUrl))

    player.setOnPreparedListener {
      loader.visibility = View.GONE
      player.start()
    }
    player.setOnCompletionListener {
      completed = true
      finishWithOutcome(OUTCOME_COMPLETED)
    }
    // Returning true marks the error as handled, so VideoView neither shows its own error dialog
    // nor calls the completion listener.
    player.setOnErrorListener { _, _, _ ->
      loader.visibility = View.GONE
      Toast.makeText(this, "Unable to play welcome video right now.", Toast.LENGTH_SHORT).show()
      finishWithOutcome(OUTCOME_SKIPPED)
      true
    }
  }

  override fun onDestroy() {
    // Releases the media player so playback ends with the activity.
    videoView?.stopPlayback()
    videoView = null
    super.onDestroy()
  }

  override fun onBackPressed() {
    finishWithOutcome(if (completed) OUTCOME_COMPLETED else OUTCOME_SKIPPED)
  }

  private fun finishWithOutcome(outcome: String) {
    val result = Intent().apply {
      putExtra(EXTRA_OUTCOME, outcome)
    }
    setResult(
      if (outcome == OUTCOME_COMPLETED) Activity.RESULT_OK else Activity.RESULT_CANCELED,
      result
    )
    finish()
  }

  companion object {
    const val EXTRA_URL = "intro_video_url"
    const val EXTRA_TITLE = "intro_video_title"
    const val EXTRA_OUTCOME = "intro_video_outcome"
    const val OUTCOME_COMPLETED = "completed"
    const val OUTCOME_SKIPPED = "skipped"
  }
}
