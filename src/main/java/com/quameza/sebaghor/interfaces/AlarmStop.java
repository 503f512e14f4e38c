package com.quameza.sebaghor.interfaces;

public interface AlarmStop {
    /**
     * Takes a reminder's remind_id less one (the prefix of its alarms' request codes), its day
     * count and its list position.
     */
    void stop(int alarmIdPrefix, int days, int position);
}
