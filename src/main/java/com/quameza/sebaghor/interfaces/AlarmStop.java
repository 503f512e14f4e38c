package com.quameza.sebaghor.interfaces;

public interface AlarmStop {
    /**
     * Takes the appointment id, alarm id and a position, all as ints.
     */
    void stop(int appointmentId, int alarmId, int position);
}
