/*
 * Plain holder for one saved pill schedule row, filled either through the nine-argument
 * constructor or through the no-argument constructor and setters. Only id has a getter here; the
 * other fields are only written.
 */
package com.quameza.sebaghor.sqliteDatabase;

// One row of the "notes" table of pill_db (see DatabaseHelper.CREATE_TABLE_NOTES).
public class Pill {
    /**
     * Row id of the notes table; setId sets it after the row exists.
     */
    private int id;
    private String medicine;
    private String mgml;
    private String start_date;
    /**
     * Number of days, kept as an int; the dates and time are kept as Strings in whatever format
     * the caller passes.
     */
    private int days;
    private String comment;
    private String date;
    private String time;
    /**
     * Medicine id is a String, unlike the int row id.
     */
    private String medicine_id;

    public Pill() {
    }

    /**
     * Seven of the nine arguments are Strings, so swapping two of them, say date and time, still
     * compiles and stores the values in the wrong fields; keep the order id, medicine, mgml,
     * start_date, days, comment, date, time, medicine_id.
     */
    public Pill(int id, String medicine, String mgml, String start_date, int days, String comment, String date, String time, String medicine_id) {
        this.id = id;
        this.medicine = medicine;
        this.mgml = mgml;
        this.start_date = start_date;
        this.days = days;
        this.comment = comment;
        this.date = date;
        this.time = time;
        this.medicine_id = medicine_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public void setMgml(String mgml) {
        this.mgml = mgml;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }
}
