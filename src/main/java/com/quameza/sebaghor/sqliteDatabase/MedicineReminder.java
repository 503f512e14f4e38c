/*
 * Describes the remind_list table of medicine reminders as column-name constants plus a CREATE
 * TABLE statement built from them. One row is carried as a plain object with a getter and setter
 * per column. The constants are the names any query on this table must use, and nothing here
 * touches the database itself.
 */
package com.quameza.sebaghor.sqliteDatabase;

public class MedicineReminder {
    public static final String TABLE_NAME = "remind_list";

    public static final String COLUMN_ID = "remind_id";
    public static final String COLUMN_MEDICINE = "remind_medicine";
    public static final String COLUMN_MGML = "remind_mgml";
    public static final String COLUMN_MEDICINE_STARTDATE = "remind_start_date";
    public static final String COLUMN_DAYS = "remind_days";
    public static final String COLUMN_COMMENT = "remind_comment";
    public static final String COLUMN_DATE = "remind_date";
    public static final String COLUMN_TIME_MORNING = "remind_time_morning";
    public static final String COLUMN_TIME_LAUNCH = "remind_time_launch";
    public static final String COLUMN_TIME_NIGHT = "remind_time_night";
    public static final String COLUMN_MEDICINE_ID = "remind_medicine_id";

    private int remind_id;
    private String remind_medicine;
    private String remind_mgml;
    private String remind_start_date;
    /**
     * The remind_days column is declared INTEGER in the schema but held here as a String; SQLite's
     * type affinity stores numeric text as an integer and keeps other text as text.
     */
    private String remind_days;
    private String remind_comment;
    private String remind_date;
    private String remind_time_morning;
    private String remind_time_launch;
    private String remind_time_night;
    private String remind_medicine_id;



    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_MEDICINE + " TEXT,"
                    + COLUMN_MGML + " TEXT,"
                    + COLUMN_MEDICINE_STARTDATE + " TEXT,"
                    + COLUMN_DAYS + " INTEGER,"
                    + COLUMN_COMMENT + " TEXT,"
                    + COLUMN_DATE + " TEXT,"
                    + COLUMN_TIME_MORNING + " TEXT ,"
                    + COLUMN_TIME_LAUNCH + " TEXT ,"
                    + COLUMN_TIME_NIGHT + " TEXT ,"
                    + COLUMN_MEDICINE_ID + " TEXT "
                    + ")";


    /**
     * Lets a row be filled one column at a time through the setters.
     */
    public MedicineReminder() {
    }

    /**
     * Argument order differs from column order: date comes after the three times of day and just
     * before med_id, while the table puts remind_date ahead of the times. mgml, start, days,
     * comment, morning, launch and night fill the matching remind_ fields.
     */
    public MedicineReminder(int remind_id, String remind_medicine, String mgml, String start, String days, String comment, String morning, String launch, String night, String date, String med_id) {
        this.remind_id = remind_id;
        this.remind_medicine = remind_medicine;
        this.remind_mgml = mgml;
        this.remind_start_date = start;
        this.remind_days = days;
        this.remind_comment = comment;
        this.remind_time_morning = morning;
        this.remind_time_launch = launch;
        this.remind_time_night = night;
        this.remind_date = date;
        this.remind_medicine_id = med_id;
    }

    /**
     * remind_id stays 0 until set, and AUTOINCREMENT keys start at 1, so 0 never equals an id
     * SQLite assigns.
     */
    public int getRemind_id() {
        return remind_id;
    }

    public void setRemind_id(int remind_id) {
        this.remind_id = remind_id;
    }

    public String getRemind_medicine() {
        return remind_medicine;
    }

    public void setRemind_medicine(String remind_medicine) {
        this.remind_medicine = remind_medicine;
    }

    public String getRemind_mgml() {
        return remind_mgml;
    }

    public void setRemind_mgml(String remind_mgml) {
        this.remind_mgml = remind_mgml;
    }

    public String getRemind_start_date() {
        return remind_start_date;
    }

    public void setRemind_start_date(String remind_start_date) {
        this.remind_start_date = remind_start_date;
    }

    public String getRemind_days() {
        return remind_days;
    }

    public void setRemind_days(String remind_days) {
        this.remind_days = remind_days;
    }

    public String getRemind_comment() {
        return remind_comment;
    }

    public void setRemind_comment(String remind_comment) {
        this.remind_comment = remind_comment;
    }

    public String getRemind_time_morning() {
        return remind_time_morning;
    }

    public void setRemind_time_morning(String remind_time_morning) {
        this.remind_time_morning = remind_time_morning;
    }

    public String getRemind_time_launch() {
        return remind_time_launch;
    }

    public void setRemind_time_launch(String remind_time_launch) {
        this.remind_time_launch = remind_time_launch;
    }

    public String getRemind_time_night() {
        return remind_time_night;
    }

    public void setRemind_time_night(String remind_time_night) {
        this.remind_time_night = remind_time_night;
    }

    /**
     * remind_date is a column separate from remind_start_date; both are free text, with no format
     * enforced here.
     */
    public String getRemind_date() {
        return remind_date;
    }

    public void setRemind_date(String remind_date) {
        this.remind_date = remind_date;
    }


    public String getRemind_medicine_id() {
        return remind_medicine_id;
    }

    public void setRemind_medicine_id(String remind_medicine_id) {
        this.remind_medicine_id = remind_medicine_id;
    }

}
