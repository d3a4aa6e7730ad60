/*
 * Checks the LocalAlert module, which posts notifications through NotificationManager.
 * Notification permission is granted on the shadow app before launch, and the module is taken from
 * the React context that launch builds. The shadow manager records what is posted by id, which is
 * how the tests see replacements, channel choice and what the permission allows.
 */
package com.velsaria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalAlertTest {
  private LocalAlertModule alerts;
  private NotificationManager manager;

  @Before
  public void start() {
    Application app = RuntimeEnvironment.getApplication();
    // The grant is set on the shadow application before the module is used, so hasPermission and
    // showAlert see it.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    AppStart.launch();
    alerts = AppStart.module("LocalAlert");
    manager = app.getSystemService(NotificationManager.class);
  }

  private Object show(int id, String title, String body, String channelType) {
    // Returns only the resolved value, which is true when the alert was posted and false when it
    // was refused.
    return AppStart.call(p -> alerts.showAlert(id, title, body, channelType, p)).value;
  }

  @Test
  public void postsAnAlertThatOpensTheApp() {
    assertEquals(true, AppStart.call(alerts::hasPermission).value);
    assertEquals(true, show(7, "Pick settled", "Your pick won", "pick"));

    // The alert is posted under the id passed in, here 7.
    Notification posted = shadowOf(manager).getNotification(7);
    assertEquals("Pick settled", posted.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your pick won", posted.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("sxp_pick_alerts", posted.getChannelId());
    assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
    // Confirms the icon id names a drawable the app really has.
    assertNotNull(RuntimeEnvironment.getApplication().getDrawable(R.mipmap.ic_launcher));
    // Tapping the alert is expected to open MainActivity.
    assertEquals(MainActivity.class.getName(),
        shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    // The clutch channel is checked though only a pick alert was shown, so both channels are
    // expected to exist by then.
    assertEquals("Graded Practice Picks", manager.getNotificationChannel("sxp_pick_alerts").getName());
    assertEquals("Real-time close-game clutch alerts for pinned and live matchups",
        manager.getNotificationChannel("sxp_clutch_alerts").getDescription());

    // Showing again under id 7 replaces the alert (count stays 1, new title), while id 8 adds a
    // second one.
    show(7, "Pick settled again", "Second", "pick");
    assertEquals(1, shadowOf(manager).size());
    assertEquals("Pick settled again", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    show(8, "Another", "Third", "pick");
    assertEquals(2, shadowOf(manager).size());
  }

  @Test
  public void choosesTheChannelAndNeedsTheGrant() {
    // Only an exact lowercase "pick" selects the pick channel here; "clutch" and "PICK" both land
    // on the clutch channel.
    show(1, "Clutch", "Close game", "clutch");
    show(2, "Upper", "Not an exact match", "PICK");
    assertEquals("sxp_clutch_alerts", shadowOf(manager).getNotification(1).getChannelId());
    assertEquals("sxp_clutch_alerts", shadowOf(manager).getNotification(2).getChannelId());

    // With the permission denied, hasPermission and showAlert both resolve false and nothing new
    // is posted, so the count stays at 2.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
    assertEquals(false, AppStart.call(alerts::hasPermission).value);
    assertEquals(false, show(3, "Denied", "Nothing", "pick"));
    assertEquals(2, shadowOf(manager).size());
  }
}
