/*
 * Describes one scheduled local notification for NotificationReceiver: when it first fires, how
 * often it repeats, when it stops, and the texts and sound flag it shows.
 */
package com.peltetro.wol;

/**
 * One local notification: times are local milliseconds, the interval is in milliseconds.
 */
public class NotifiVO {
	private String id;
	private long gameServer2LocalTimeDiff;
	/**
	 * Wall-clock time of the first firing, handed to AlarmManager as an RTC_WAKEUP trigger.
	 */
	private long notificationTime;
	/**
	 * Zero or a negative value schedules a single alarm; a positive value repeats the alarm at
	 * that spacing.
	 */
	private long intervalTime;
	/**
	 * A firing after this time cancels the alarm instead of showing anything, so a value left at 0
	 * cancels on the very first firing.
	 */
	private long endTime;
	private String title;
	private String msg;
	/**
	 * Any non-empty value only turns sound on; the text itself is never used as a sound name.
	 */
	private String sound;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public long getGameServer2LocalTimeDiff() { return gameServer2LocalTimeDiff; }
	public void setGameServer2LocalTimeDiff(long gameServer2LocalTimeDiff) { this.gameServer2LocalTimeDiff = gameServer2LocalTimeDiff; }
	public long getNotificationTime() { return notificationTime; }
	public void setNotificationTime(long notificationTime) { this.notificationTime = notificationTime; }
	public long getIntervalTime() { return intervalTime; }
	public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }
	public long getEndTime() { return endTime; }
	public void setEndTime(long endTime) { this.endTime = endTime; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getSound() { return sound; }
	public void setSound(String sound) { this.sound = sound; }
}
