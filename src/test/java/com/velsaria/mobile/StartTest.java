/*
 * Launches the app and checks what React's start left behind: the main component name, the
 * registered native modules, and the activity set on the React context. It also prints these to
 * the console for a reader of the test run.
 */
package com.velsaria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void startRunsTheMainComponentWithTheAppsModules() {
    MainActivity activity = AppStart.launch().get();
    ReactApplicationContext context = AppStart.reactContext();
    String component = activity.getReactActivityDelegate().getMainComponentName();
    List<String> modules = context.getNativeModuleNames();
    // The names come from a HashMap, whose order is not fixed, so they are sorted before being
    // compared with the list.
    modules.sort(null);
    System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
    System.out.println("Running main component: " + component);
    System.out.println("Native modules: " + String.join(", ", modules));

    assertEquals("VelsaRia", component);
    assertEquals(List.of("FcmPush", "IntroVideo", "LocalAlert", "SecureTokenStore"), modules);
    // Resuming MainActivity makes the host set it as the context's current activity.
    assertSame(activity, context.getCurrentActivity());
    // Active here means the host's start has registered at least one module.
    assertTrue(context.hasActiveReactInstance());
  }
}
