/*
 * Holds a local notification's text, schedule and repeat settings as plain fields, and toString
 * joins them all into one line.
 */
package com.umeng.message.local;

/** Stand-in for the Umeng push SDK's local notification; PushAgent gives its id on add. */
public class UmengLocalNotification {
	private String id;
	private String title;
	private String content;
	private String ticker;
	private String dateTime;
	private int repeatingNum;
	private int repeatingInterval;
	private int repeatingUnit;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setTicker(String ticker) { this.ticker = ticker; }
	public void setDateTime(String dateTime) { this.dateTime = dateTime; }
	public void setRepeatingNum(int repeatingNum) { this.repeatingNum = repeatingNum; }
	public void setRepeatingInterval(int repeatingInterval) { this.repeatingInterval = repeatingInterval; }
	public void setRepeatingUnit(int repeatingUnit) { this.repeatingUnit = repeatingUnit; }

	@Override
	public String toString() {
		return id + " " + title + ": " + content + " (" + ticker + ") at " + dateTime + " x" + repeatingNum
				+ " every " + repeatingInterval + " unit " + repeatingUnit;
	}
}
