/*
 * Names the pill table's columns, holds its CREATE TABLE statement, and carries one row of
 * per-medicine counts as a plain object. DatabaseHelperPillTAKEMISS runs CREATE_TABLE in onCreate,
 * reads rows into this class, and writes its taken, missed and total_medicine_no values back.
 */
package com.quameza.sebaghor.sqliteDatabase;

public class PillTakenMissed {
    public static final String TABLE_NAME = "pill";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MEDICINE_ID = "medicine_id";

    public static final String COLUMN_MEDICINE_NAME = "medicine_name";
    public static final String COLUMN_TAKEN = "taken";
    public static final String COLUMN_TOTAL_MEDICINE = "total_medicine_no";
    public static final String COLUMN_MISSED = "missed";

    private String medicine_id;
    private int id;
    private int taken;
    private String medicine_name;
    private int missed;
    private int total_medicine_no;


    /**
     * medicine_id is plain TEXT, not UNIQUE, so the table allows several rows per medicine. The
     * count columns are INTEGER with no default, so a row inserted without them holds null.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_MEDICINE_ID + " TEXT,"
                    + COLUMN_MEDICINE_NAME + " TEXT,"
                    + COLUMN_TAKEN + " INTEGER,"
                    + COLUMN_TOTAL_MEDICINE + " INTEGER, "
                    + COLUMN_MISSED + " INTEGER"
                    + ")";


    public PillTakenMissed() {
    }

    /**
     * total_medicine fills total_medicine_no. With the no-argument constructor, the int counts
     * start at 0 until their setters are called.
     */
    public PillTakenMissed(int id, String medicine_id,String medicine_name, int taken, int total_medicine, int missed) {
        this.id = id;
        this.medicine_id = medicine_id;
        this.medicine_name = medicine_name;
        this.taken = taken;
        this.missed = missed;
        this.total_medicine_no = total_medicine;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public int getTaken() {
        return taken;
    }

    public void setTaken(int taken) {
        this.taken = taken;
    }

    public int getMissed() {
        return missed;
    }

    public void setMissed(int missed) {
        this.missed = missed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public int getTotal_medicine_no() {
        return total_medicine_no;
    }

    public void setTotal_medicine_no(int total_medicine_no) {
        this.total_medicine_no = total_medicine_no;
    }
}
