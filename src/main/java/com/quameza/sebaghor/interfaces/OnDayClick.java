package com.quameza.sebaghor.interfaces;

public interface OnDayClick {
    void onClick(String day);
    /**
     * A serial picked: its number, the id of its schedule and the appointment time shown for it.
     */
    void onSerialClick(int serial, String scheduleId, String time);
}
