/*
 * Drives the IntroVideo native module from start to end under Robolectric. A play call starts an
 * activity for result from MainActivity, and the test builds IntroVideoActivity from that recorded
 * intent and acts on its screen. It then feeds the finished activity's result code and intent back
 * to MainActivity so the module can settle the promise. Each test launches the app anew, so the
 * module comes from the React context made by that launch. The checks cover the "completed" and
 * "skipped" outcomes, the screen's layout and insets, and plays that overlap, get a foreign result
 * or outlive the main activity.
 */
package com.velsaria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class IntroVideoTest {
  private static final String URL = "https://cdn.velsaria.test/intro.mp4";

  private ActivityController<MainActivity> main;
  private IntroVideoModule intro;

  @Before
  public void start() {
    // Launch comes first: MainActivity's onCreate makes the host build the React context and its
    // modules, so the lookup below would find nothing before it.
    main = AppStart.launch();
    intro = AppStart.module("IntroVideo");
  }

  /** Plays url, lets the screen run, and hands its result back to MainActivity. */
  private AppStart.Result play(String url, Consumer<IntroVideoActivity> screen) {
    // The title is passed as null; the first test shows the module still puts a default title
    // extra on the intent it starts.
    AppStart.Result result = AppStart.call(p -> intro.play(url, null, p));
    // Robolectric records started activities instead of running them, so the intent is taken from
    // MainActivity's shadow and the screen is built by hand from it.
    Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
    IntroVideoActivity activity = Robolectric.buildActivity(IntroVideoActivity.class, started).setup().get();
    screen.accept(activity);
    // The screen must have finished itself, or it would have no result to hand back.
    assertTrue(activity.isFinishing());
    // receiveResult calls MainActivity's onActivityResult, which goes through the delegate and
    // host to the context's activity event listeners, where the module hears the outcome.
    shadowOf(main.get()).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    return result;
  }

  private static ViewGroup root(Activity activity) {
    // The content frame holds the view the activity set; its first child is the screen's root,
    // whose children the tests index as 0 the video, 1 a view hidden once the video is prepared,
    // and 2 the pill.
    return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  private static ShadowVideoView video(Activity activity) {
    return shadowOf((VideoView) root(activity).getChildAt(0));
  }

  @Test
  public void playResolvesCompletedAtTheEnd() {
    AppStart.Result result = play(URL, activity -> {
      assertEquals(URL, activity.getIntent().getStringExtra(IntroVideoActivity.EXTRA_URL));
      assertEquals("Welcome to SportsXPulse", activity.getIntent().getStringExtra(IntroVideoActivity.EXTRA_TITLE));
      // Fires the end of playback as the VideoView would; the listener is handed no MediaPlayer,
      // so it must not rely on one.
      video(activity).getOnCompletionListener().onCompletion(null);
    });
    assertEquals("completed", result.value);
  }

  @Test
  public void theScreenShowsTheVideoBelowThePill() {
    // Built straight from an intent without the module, so no result goes anywhere; only the
    // screen itself is checked.
    Intent intent = new Intent().putExtra(IntroVideoActivity.EXTRA_URL, URL);
    IntroVideoActivity activity = Robolectric.buildActivity(IntroVideoActivity.class, intent).setup().get();
    ViewGroup root = root(activity);
    assertEquals(URL, video(activity).getVideoURIString());
    // Preparing the video should hide child 1 and start playback, seen as the shadow's START
    // state.
    video(activity).getOnPreparedListener().onPrepared(null);
    assertEquals(View.GONE, root.getChildAt(1).getVisibility());
    assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

    // A 42-pixel top system-bar inset is expected to push the pill down to the inset plus 14 dp:
    // at density 1 that is 42 + 14 = 56 pixels, at density 2 it is 70.
    ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 42, 0, 0)).build());
    float density = activity.getResources().getDisplayMetrics().density;
    View pill = root.getChildAt(2);
    assertEquals(42 + (int) (14 * density), ((FrameLayout.LayoutParams) pill.getLayoutParams()).topMargin);
  }

  @Test
  public void everyOtherWayOutIsSkipped() {
    // Each way out other than completion should resolve "skipped": a tap on the pill, the back
    // key, a playback error, and a blank URL, where the screen is not touched at all yet must
    // still finish.
    assertEquals("skipped", play(URL, activity -> root(activity).getChildAt(2).performClick()).value);
    assertEquals("skipped", play(URL, IntroVideoActivity::onBackPressed).value);
    assertEquals("skipped", play(URL, activity -> video(activity).getOnErrorListener().onError(null, 1, 0)).value);
    // A playback error also shows this toast.
    assertEquals("Unable to play welcome video right now.", ShadowToast.getTextOfLatestToast());
    assertEquals("skipped", play(" ", activity -> { }).value);
  }

  @Test
  public void pendingPlaysAndForeignResults() {
    // Two plays with no result between them: the first is expected to resolve "skipped" at once,
    // leaving only the second waiting.
    AppStart.Result first = AppStart.call(p -> intro.play(URL, "Hi", p));
    AppStart.Result second = AppStart.call(p -> intro.play(URL, "Hi", p));
    assertEquals("skipped", first.value);
    // A result for another request code and action, even one carrying a "completed" outcome, must
    // not answer the waiting play.
    Intent other = new Intent(Intent.ACTION_VIEW);
    main.get().startActivityForResult(other, 7);
    shadowOf(main.get()).receiveResult(other, Activity.RESULT_OK,
        new Intent().putExtra(IntroVideoActivity.EXTRA_OUTCOME, "completed"));
    assertEquals(0, second.answers);

    // Destroying MainActivity clears the context's current activity, and a play made then is
    // expected to resolve "skipped" at once.
    main.pause().stop().destroy();
    assertEquals("skipped", AppStart.call(p -> intro.play(URL, null, p)).value);
  }
}
