// A stand-in for the collapsiblecalendarview library's Day (com.shrikanthravi.collapsiblecalendarview),
// not the real library: one calendar day, month 0-based as in java.util.Calendar.
package com.shrikanthravi.collapsiblecalendarview.data;

public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
