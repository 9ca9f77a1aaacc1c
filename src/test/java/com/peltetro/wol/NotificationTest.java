/*
 * Checks the game's local notifications from start to finish. Wolo.setNotification turns a send
 * time on the server clock into an AlarmManager alarm at the matching local time, and firing that
 * alarm posts a notification. Each test launches the activity first and then reads Robolectric's
 * shadow alarm and notification managers through alarms() and nm(). fire() requires exactly one
 * pending alarm, which is how the tests show that reusing an id replaces the alarm rather than
 * adding one. The second test also covers an end time already past, a server time that is not a
 * number, and a notification with no sound.
 */
package com.peltetro.wol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends WoloTestBase {

	// The server clock reads 1000000 at the call; sendTime 1060000 is one minute later.
	private static final String SERVER = "1000000", IN_1_MIN = "1060000", FAR = "9000000000";

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static NotificationManager nm() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Fires the only alarm and returns what is shown. */
	private static List<Notification> fire() {
		List<ScheduledAlarm> list = alarms().getScheduledAlarms();
		// Exactly one alarm must be pending, so a second alarm left behind by a reused id fails
		// here.
		assertEquals(1, list.size());
		alarms().fireAlarm(list.get(0));
		idle();
		return shadowOf(nm()).getAllNotifications();
	}

	@Test
	public void scheduledAtLocalTimeAndShownWhenFired() {
		launch();
		long now = System.currentTimeMillis();
		Wolo.setNotification("energy1", SERVER, IN_1_MIN, 1.5f, FAR, "", "Energy full", "default");
		ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
		// The trigger is local now plus sendTime minus server time: 1060000 - 1000000 = 60000 ms.
		// The 100 ms tolerance covers the gap between reading the clock and the call.
		assertEquals(now + 60000, alarm.triggerAtTime, 100);
		// The 1.5 passed in becomes a 1500 ms repeat interval, so that argument is read as
		// seconds.
		assertEquals(1500, alarm.interval);
		Notification n = fire().get(0);
		// The title argument was empty, so the notification shows this fixed title instead.
		assertEquals("魔力帝国", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Energy full", n.extras.getString(Notification.EXTRA_TEXT));
		// The sound name "default" gives the notification's channel a sound; compare the empty
		// sound name in the next test.
		assertNotNull(nm().getNotificationChannel(n.getChannelId()).getSound());
		// Tapping the notification opens the Wolo activity.
		assertEquals(Wolo.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pastEndShowsNothingBadTimeNothingSameIdReplaces() {
		launch();
		long now = System.currentTimeMillis();
		// The end time 999000 is before the server time 1000000, so this notification must never
		// be shown.
		Wolo.setNotification("ended2", SERVER, IN_1_MIN, 1, "999000", "T", "c", "x");
		// Here the server time is not a number.
		Wolo.setNotification("bad2", "abc", IN_1_MIN, 1, FAR, "T", "c", "x");
		// Across the two calls exactly one alarm exists, which fire() checks. Firing it shows
		// nothing, and afterwards no alarm is left.
		assertTrue(fire().isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		Wolo.setNotification("raid2", SERVER, IN_1_MIN, 1, FAR, "Old", "a", "x");
		// The same id again: this call replaces the first one, moving the trigger to 1120000 -
		// 1000000 = 120000 ms ahead with no sound. fire() still finds a single alarm.
		Wolo.setNotification("raid2", SERVER, "1120000", 0, FAR, "Raid", "b", "");
		assertEquals(now + 120000, alarms().getScheduledAlarms().get(0).triggerAtTime, 100);
		Notification n = fire().get(0);
		assertEquals("Raid", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("b", n.extras.getString(Notification.EXTRA_TEXT));
		// The empty sound name leaves the channel silent.
		assertNull(nm().getNotificationChannel(n.getChannelId()).getSound());
	}
}
