package com.app.zsha.group.alarm;

/**
 * A clock-in reminder as it is kept in the local cache: its alarm id, time of day and how it
 * alerts (flag 1 shake, 2 ring, 3 both).
 */
public class OAAlarmBean {
    public int id;
    public int hour;
    public int minute;
    public int flag;
}
