/*
 * addNotification packs a NotifiVO into intent extras and arms a one-shot or repeating wake-up
 * alarm. The alarm's broadcast comes back to onReceive, which shows the notification or, once past
 * the end time, cancels the alarm. The id's hashCode is the request code for the alarm, the shown
 * notification and its tap intent alike.
 */
package com.peltetro.wol;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * Schedules local notifications with AlarmManager and shows them when the alarm fires. An alarm
 * is keyed by the notification id, so a new one with the same id replaces the earlier one.
 */
public class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Two channels are needed because from Android 8 on the channel, not the notification, decides
	 * whether a sound plays.
	 */
	private static final String CHANNEL_SOUND = "wol_sound";
	private static final String CHANNEL_SILENT = "wol_silent";

	public static void addNotification(Context context, NotifiVO notifi) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra("id", notifi.getId());
		intent.putExtra("title", notifi.getTitle());
		intent.putExtra("msg", notifi.getMsg());
		intent.putExtra("sound", notifi.getSound());
		intent.putExtra("endTime", notifi.getEndTime());
		PendingIntent alarm = alarmIntent(context, notifi.getId(), intent);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (notifi.getIntervalTime() > 0) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, notifi.getNotificationTime(), notifi.getIntervalTime(), alarm);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, notifi.getNotificationTime(), alarm);
		}
	}

	public static void removeNotification(Context context, NotifiVO notifi) {
		cancel(context, notifi.getId());
	}

	private static void cancel(Context context, String id) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A bare intent still matches the armed one because PendingIntent matching ignores extras;
		// only the target class and the request code must agree.
		am.cancel(alarmIntent(context, id, new Intent(context, NotificationReceiver.class)));
	}

	/**
	 * FLAG_UPDATE_CURRENT makes re-adding an id overwrite the pending broadcast's extras;
	 * FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
	 */
	private static PendingIntent alarmIntent(Context context, String id, Intent intent) {
		return PendingIntent.getBroadcast(context, id.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		// Broadcasts without an id are ignored; addNotification always sets one.
		if (id == null) {
			return;
		}
		// Past the end time the alarm is cancelled and nothing more is shown.
		if (System.currentTimeMillis() > intent.getLongExtra("endTime", Long.MAX_VALUE)) {
			// Cancelling here also stops a repeating alarm from waking the device again after its
			// end time.
			cancel(context, id);
			return;
		}
		boolean withSound = !TextUtils.isEmpty(intent.getStringExtra("sound"));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = withSound ? CHANNEL_SOUND : CHANNEL_SILENT;
			NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
			if (!withSound) {
				// Without this the silent channel would still play the default sound.
				channel.setSound(null, null);
			}
			// Creating a channel that already exists is harmless, so this can run on every firing.
			nm.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context);
			if (withSound) {
				// Before channels existed, sound was set on each notification.
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
		}
		Intent open = new Intent(context, Wolo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("msg"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE));
		// The same id reuses the same notification slot, so a repeat firing replaces the shown
		// notification instead of stacking another.
		nm.notify(id.hashCode(), builder.build());
	}
}
