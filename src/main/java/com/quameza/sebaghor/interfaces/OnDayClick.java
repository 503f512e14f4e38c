package com.quameza.sebaghor.interfaces;

public interface OnDayClick {
    void onClick(String day);
    /**
     * Unlike onClick, the day comes as an int index and the count as a String.
     */
    void onSerialClick(int whichDay, String dayCount, String medicineName);
}
