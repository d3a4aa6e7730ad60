/*
 * Exercises the Firebase messaging service by building it directly and handing it RemoteMessage
 * bundles. Each message's outcome is read from the shadow NotificationManager, which is cleared
 * first so that the single posted notification belongs to the message just sent. Token refreshes
 * are checked from two sides: the FcmPush module's getToken answer and a JS listener registered on
 * the React context. The app is launched before the service is made so that context and its
 * modules exist.
 */
package com.velsaria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private SportsXPulseFirebaseMessagingService service;
  private NotificationManager manager;

  @Before
  public void start() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    AppStart.launch();
    // The service is created outside any real delivery, so the tests call onMessageReceived and
    // onNewToken themselves.
    service = Robolectric.buildService(SportsXPulseFirebaseMessagingService.class).create().get();
    manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
  }

  /** Keys and values in turn; "gcm.n.*" keys form the notification payload. */
  private Notification receive(String... pairs) {
    Bundle bundle = new Bundle();
    // pairs must have an even length; an odd one makes pairs[i + 1] throw.
    for (int i = 0; i < pairs.length; i += 2) {
      bundle.putString(pairs[i], pairs[i + 1]);
    }
    // Clearing first means an empty list proves this message posted nothing, which the helper
    // reports as null.
    manager.cancelAll();
    service.onMessageReceived(new RemoteMessage(bundle));
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    return posted.isEmpty() ? null : posted.get(0);
  }

  private static String text(Notification notification, String key) {
    // Extras are read as CharSequence and compared as plain strings.
    return notification.extras.getCharSequence(key).toString();
  }

  @Test
  public void postsAnIncomingMessage() {
    // The gcm.n keys supply the notification title and body, and a type of "Parlay_Settled" is
    // expected to select the pick channel.
    Notification posted = receive("gcm.n.e", "1", "gcm.n.title", "Parlay settled", "gcm.n.body", "Two legs won",
        "type", "Parlay_Settled");
    assertEquals("Parlay settled", text(posted, Notification.EXTRA_TITLE));
    assertEquals("Two legs won", text(posted, Notification.EXTRA_TEXT));
    assertEquals("sxp_pick_alerts", posted.getChannelId());
    assertNotNull(manager.getNotificationChannel("sxp_clutch_alerts"));
    // The service's icon comes from AppResources, which must name the same resource as R.
    assertEquals(R.mipmap.ic_launcher, AppResources.mipmap.ic_launcher);
    assertEquals(AppResources.mipmap.ic_launcher, posted.getSmallIcon().getResId());
    assertEquals(MainActivity.class.getName(),
        shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void aNewTokenReachesJs() {
    FcmPushModule push = AppStart.module("FcmPush");
    // Before any refresh there is no token, so getToken resolves null.
    assertNull(AppStart.call(push::getToken).value);
    List<Object> heard = new ArrayList<>();
    // The context's event emitter calls these listeners on the calling thread, so each refresh is
    // in the list by the time onNewToken returns.
    AppStart.reactContext().addJSEventListener("FcmTokenRefreshed", heard::add);

    // Each new token is expected to reach JS once, in order, and to become getToken's answer; the
    // later token replaces the earlier one.
    service.onNewToken("tok-1");
    assertEquals(List.of("tok-1"), heard);
    assertEquals("tok-1", AppStart.call(push::getToken).value);
    service.onNewToken("tok-2");
    assertEquals(List.of("tok-1", "tok-2"), heard);
    assertEquals("tok-2", AppStart.call(push::getToken).value);
  }

  @Test
  public void fallsBackToTheDataPayload() {
    // With no gcm.n keys, the title and body are expected from the plain "title" and "body" data
    // keys.
    Notification posted = receive("title", "Clutch time", "body", "Up by two");
    assertEquals("Clutch time", text(posted, Notification.EXTRA_TITLE));
    assertEquals("Up by two", text(posted, Notification.EXTRA_TEXT));
    // A title without a body still posts, with empty text, while a body without a title posts
    // nothing.
    assertEquals("", text(receive("title", "Title only"), Notification.EXTRA_TEXT));
    assertNull(receive("body", "No title"));

    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
    // Without the permission, nothing is posted even for a valid message.
    assertNull(receive("title", "Denied"));
  }

  @Test
  public void choosesTheChannelFromTheHint() {
    // These checks expect "type" to be consulted ahead of "channel", a hint such as "SETTLE" or
    // "my_picks" to select pick alerts regardless of case, and no hint to fall to clutch alerts.
    assertEquals("sxp_clutch_alerts", receive("title", "t", "type", "live", "channel", "pick").getChannelId());
    assertEquals("sxp_pick_alerts", receive("title", "t", "channel", "SETTLE").getChannelId());
    assertEquals("sxp_pick_alerts", receive("title", "t", "type", "my_picks").getChannelId());
    assertEquals("sxp_clutch_alerts", receive("title", "t").getChannelId());
  }
}
