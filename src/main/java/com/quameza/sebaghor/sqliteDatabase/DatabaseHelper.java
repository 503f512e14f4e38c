/*
 * Keeps the app's local SQLite store: a medication side with notes and reminder tables, and a chat
 * side with a messages table keyed by message id. Callers share one helper through getInstance,
 * which builds it on the application context. Most methods open the database themselves with
 * getReadableDatabase or getWritableDatabase, run one query or write, and map rows into Pill,
 * MedicineReminder, MessagesData or MediaModelData objects. Reminder lookups filter by time slot
 * in SQL and then by date in Java. Media lookups also check device storage before returning a row.
 * Raising the version constant makes onUpgrade drop and rebuild the four created tables, so their
 * rows are lost.
 */
package com.quameza.sebaghor.sqliteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.helper.StorageManager;
import com.quameza.sebaghor.modelClass.MediaModelData;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the database file is opened or created lazily on the first
 * getReadableDatabase or getWritableDatabase call, and onCreate or onUpgrade runs at that moment
 * rather than in the constructor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only getDocMedia logs under this tag; the other methods log under their own literal tags.
     */
    private static final String TAG = "DatabaseHelper";

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file and calls onUpgrade
     * when it is higher. Bumping it therefore wipes notes, pill, remind_list and messages on
     * existing installs.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "pill_db";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_ALL_CONTACTS = "all_contacts";
    /**
     * Used to build CREATE_TABLE_MESSAGES, while the queries below spell "messages" literally, so
     * a rename must change both places or they will point at different tables.
     */
    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_CALL = "call";
    /**
     * The one shared helper, created at most once by getInstance under the class lock.
     */
    private static DatabaseHelper sInstance;

    /**
     * Constructing the helper directly gives a separate instance beside the singleton.
     * SharedPref.init runs here so that getMedia and getDocMedia can read the "PATIENTID" value
     * later.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Runs on every construction, including the one made inside getInstance.
        SharedPref.init(context);
    }

    /**
     * synchronized so that two threads calling at the same time cannot both see null and create
     * two helpers.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        // Once sInstance is set, later calls return it and ignore the context they pass.
        return sInstance;
    }

    /**
     * days has INTEGER affinity, so a numeric string such as "7" given by insertNote is stored as
     * the integer 7 and read back with getInt. date and start_date are plain text, compared
     * exactly by getAllPills.
     */
    private static final String CREATE_TABLE_NOTES =
            "CREATE TABLE " + "notes" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "medicine" + " TEXT,"
                    + "mgml" + " TEXT,"
                    + "start_date" + " TEXT,"
                    + "days" + " INTEGER,"
                    + "comment" + " TEXT,"
                    + "date" + " TEXT,"
                    + "time" + " TEXT ,"
                    + "medicine_id" + " TEXT )";

    private static final String CREATE_TABLE_PILL =
            "CREATE TABLE " + "pill" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "medicine_id" + " TEXT,"
                    + "medicine_name" + " TEXT,"
                    + "taken" + " INTEGER,"
                    + "total_medicine_no" + " INTEGER,"
                    + "missed" + " INTEGER)";

    /**
     * The three remind_time_ columns hold one time per daily slot. The slot queries treat an empty
     * string as "slot not used" and skip that row for that slot. remind_days is INTEGER-affine but
     * is read back with getString and parsed in Java.
     */
    private static final String CREATE_TABLE_REMIND_LIST =
            "CREATE TABLE " + "remind_list" + "("
                    + "remind_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "remind_medicine" + " TEXT,"
                    + "remind_mgml" + " TEXT,"
                    + "remind_start_date" + " TEXT,"
                    + "remind_days" + " INTEGER,"
                    + "remind_comment" + " TEXT,"
                    + "remind_date" + " TEXT,"
                    + "remind_time_morning" + " TEXT ,"
                    + "remind_time_launch" + " TEXT ,"
                    + "remind_time_night" + " TEXT ,"
                    + "remind_medicine_id" + " TEXT )";

    //messages table
    private static final String CREATE_TABLE_MESSAGES =
            "CREATE TABLE " + TABLE_MESSAGES + "("
                    + Constants.TAG_CHAT_ID + " TEXT,"
                    + Constants.TAG_MESSAGE_ID + " TEXT PRIMARY KEY,"
                    + "user_id" + " TEXT,"
                    + Constants.TAG_USER_NAME + " TEXT,"
                    + Constants.TAG_MESSAGE_TYPE + " TEXT,"
                    + Constants.TAG_MESSAGE + " TEXT,"
                    + Constants.TAG_ATTACHMENT + " TEXT,"
                    + Constants.TAG_LAT + " TEXT,"
                    + Constants.TAG_LON + " TEXT,"
                    + Constants.TAG_CONTACT_NAME + " TEXT,"
                    + Constants.TAG_CONTACT_PHONE_NO + " TEXT,"
                    + Constants.TAG_CONTACT_COUNTRY_CODE + " TEXT,"
                    + Constants.TAG_CHAT_TIME + " TEXT,"
                    + Constants.TAG_RECEIVER_ID + " TEXT,"
                    + Constants.TAG_SENDER_ID + " TEXT,"
                    + Constants.TAG_DELIVERY_STATUS + " TEXT,"
                    + "thumbnail" + " TEXT,"
                    + Constants.TAG_IS_DELETE + " TEXT,"
                    + Constants.TAG_STATUS_DATA + " TEXT,"
                    + "progress" + " TEXT)";


    /**
     * Runs only when the database file has no tables yet. The four tables have no links between
     * them, so their creation order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NOTES);
        db.execSQL(CREATE_TABLE_PILL);
        db.execSQL(CREATE_TABLE_REMIND_LIST);
        db.execSQL(CREATE_TABLE_MESSAGES);

    }

    /**
     * Ignores oldVersion and newVersion and always drops and rebuilds, so any version change
     * empties notes, pill, remind_list and messages.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + "notes");
        db.execSQL("DROP TABLE IF EXISTS " + "pill");
        db.execSQL("DROP TABLE IF EXISTS " + "remind_list");
        db.execSQL("DROP TABLE IF EXISTS " + "messages");

        // Create tables again
        onCreate(db);

    }

    // Inserting a new note in db
    // returns id of inserted note
    public long insertNote(String medicine, String mgml, String start_date, String days, String comment, String date, String time, String medicine_id) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();

        // `id` will be inserted automatically.
        // no need to add it
        ContentValues values = new ContentValues();
        // Every value goes in as a string, including days. SQLiteDatabase.insert returns the new
        // row id, or -1 when the insert fails, and that value is what the method returns.
        values.put("medicine", medicine);
        values.put("mgml", mgml);
        values.put("start_date", start_date);
        values.put("days", days);
        values.put("comment", comment);
        values.put("date", date);
        values.put("time", time);
        values.put("medicine_id", medicine_id);

        // insert row
        long id = db.insert("notes", null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }

    // get a note
    public Pill getPill(long pill_id) {

        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();

        // The row comes from the notes table. The id is bound as a string, and SQLite applies the
        // id column's INTEGER affinity to it, so "5" matches row 5.
        Cursor cursor = db.query("notes",
                new String[]{"id", "medicine", "mgml", "start_date", "days", "comment", "date", "time", "medicine_id"},
                "id=?",
                new String[]{String.valueOf(pill_id)}, null, null, null, null);
        // No note with this id (a deleted one, say): null.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // prepare note object
        Pill pill = new Pill(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("medicine")),
                cursor.getString(cursor.getColumnIndex("mgml")),
                cursor.getString(cursor.getColumnIndex("start_date")),
                cursor.getInt(cursor.getColumnIndex("days")),
                cursor.getString(cursor.getColumnIndex("comment")),
                cursor.getString(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("time")),
                cursor.getString(cursor.getColumnIndex("medicine_id")));

        // close the cursor
        cursor.close();
        return pill;
    }

    // insert data
    public long insertRemind(String remind_medicine, String remind_mgml, String remind_start_date, String remind_days, String remind_comment, String remind_date, String remind_time_morning, String remind_time_launch, String remind_time_night, String remind_medicine_id) {
        // get writable database
        SQLiteDatabase db = this.getWritableDatabase();

        // `remind_id` will be inserted automatically.
        // no need to add it
        ContentValues values = new ContentValues();
        // Pass an empty string for any slot time the reminder does not use, so
        // getSlotRemindsOnDate and getLunchReminds leave it out for that slot. A NULL slot is also
        // left out, because NULL compared with != is never true.
        values.put("remind_medicine", remind_medicine);
        values.put("remind_mgml", remind_mgml);
        values.put("remind_start_date", remind_start_date);
        values.put("remind_days", remind_days);
        values.put("remind_comment", remind_comment);
        values.put("remind_date", remind_date);
        values.put("remind_time_morning", remind_time_morning);
        values.put("remind_time_launch", remind_time_launch);
        values.put("remind_time_night", remind_time_night);
        values.put("remind_medicine_id", remind_medicine_id);

        // insert row
        long id = db.insert("remind_list", null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }

    // get a reminder
    public MedicineReminder getRemind(long remind_id) {

        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();

        // The same affinity rule as getPill applies: the bound string id is compared as an integer
        // with remind_id.
        Cursor cursor = db.query("remind_list",
                new String[]{"remind_id",
                        "remind_medicine",
                        "remind_mgml",
                        "remind_start_date",
                        "remind_days",
                        "remind_comment",
                        "remind_date",
                        "remind_time_morning",
                        "remind_time_launch",
                        "remind_time_night",
                        "remind_medicine_id"},
                "remind_id=?",
                new String[]{String.valueOf(remind_id)}, null, null, null, null);
        // No reminder with this id (a failed insert gives -1): null, as createRemind expects.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // prepare reminder object
        MedicineReminder remind = new MedicineReminder(
                cursor.getInt(cursor.getColumnIndex("remind_id")),
                cursor.getString(cursor.getColumnIndex("remind_medicine")),
                cursor.getString(cursor.getColumnIndex("remind_mgml")),
                cursor.getString(cursor.getColumnIndex("remind_start_date")),
                cursor.getString(cursor.getColumnIndex("remind_days")),
                cursor.getString(cursor.getColumnIndex("remind_comment")),
                cursor.getString(cursor.getColumnIndex("remind_date")),
                cursor.getString(cursor.getColumnIndex("remind_time_morning")),
                cursor.getString(cursor.getColumnIndex("remind_time_launch")),
                cursor.getString(cursor.getColumnIndex("remind_time_night")),
                cursor.getString(cursor.getColumnIndex("remind_medicine_id"))
        );

        // close the cursor
        cursor.close();

        return remind;
    }

    // getting all notes
    public List<Pill> getAllPills(String date, String month) {
        // The month argument is matched against start_date and date against date, both as exact
        // stored strings. No ORDER BY is given, so the list order is whatever SQLite returns.
        List<Pill> pills = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + "notes" + " WHERE " + "date" + "=?" + " AND " + "start_date" + "=?";

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf on a null String yields "null", so a null argument matches rows whose
        // stored text is literally "null" instead of throwing.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(month)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // A fresh Pill is built per row through its setters, so entries in the list do not
                // share state.
                Pill pill = new Pill();
                pill.setId(c.getInt((c.getColumnIndex("id"))));
                pill.setMedicine(c.getString(c.getColumnIndex("medicine")));
                pill.setMgml(c.getString(c.getColumnIndex("mgml")));
                pill.setStart_date(c.getString(c.getColumnIndex("start_date")));
                pill.setDays(c.getInt(c.getColumnIndex("days")));
                pill.setComment(c.getString(c.getColumnIndex("comment")));
                pill.setDate(c.getString(c.getColumnIndex("date")));
                pill.setTime(c.getString(c.getColumnIndex("time")));
                pill.setMedicine_id(c.getString(c.getColumnIndex("medicine_id")));

                // adding to list
                pills.add(pill);
            } while (c.moveToNext());
        }
        // Closing here closes the helper's connection; the next call to getReadableDatabase or
        // getWritableDatabase reopens it.
        db.close();
        return pills;
    }

    // getting all remind
    public List<MedicineReminder> getAllRemind() {
        // remind_id is AUTOINCREMENT, so DESC on it returns the most recently inserted reminders
        // first.
        List<MedicineReminder> reminds = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + "remind_list" + " ORDER BY " + "remind_id" + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MedicineReminder pill = new MedicineReminder();
                pill.setRemind_id(c.getInt((c.getColumnIndex("remind_id"))));
                pill.setRemind_medicine(c.getString(c.getColumnIndex("remind_medicine")));
                pill.setRemind_mgml(c.getString(c.getColumnIndex("remind_mgml")));
                pill.setRemind_start_date(c.getString(c.getColumnIndex("remind_start_date")));
                pill.setRemind_days(c.getString(c.getColumnIndex("remind_days")));
                pill.setRemind_comment(c.getString(c.getColumnIndex("remind_comment")));
                pill.setRemind_date(c.getString(c.getColumnIndex("remind_date")));
                pill.setRemind_time_morning(c.getString(c.getColumnIndex("remind_time_morning")));
                pill.setRemind_time_launch(c.getString(c.getColumnIndex("remind_time_launch")));
                pill.setRemind_time_night(c.getString(c.getColumnIndex("remind_time_night")));
                pill.setRemind_medicine_id(c.getString(c.getColumnIndex("remind_medicine_id")));

                // adding to list
                reminds.add(pill);
            } while (c.moveToNext());
        }
        db.close();
        return reminds;
    }

    // getting all reminders of a time slot that fall on the given date
    public List<MedicineReminder> getSlotRemindsOnDate(String time, String date) {
        // Returns reminders that have the given slot filled and whose run of days covers date.
        // time selects the slot and date must be in dd/MM/yyyy form.
        List<MedicineReminder> reminds = new ArrayList<>();

        // Select All Query
        String selectQuery = null;


        // Slot codes map to columns: "1" to remind_time_morning, "2" to remind_time_launch, "3" to
        // remind_time_night.
        if (time.equals("1")) {
            selectQuery = "SELECT  * FROM " + "remind_list" + " WHERE " + "remind_time_morning" + " !=" + "\"\"" + " ORDER BY " + "remind_id" + " DESC";
        } else if (time.equals("2")) {
            selectQuery = "SELECT  * FROM " + "remind_list" + " WHERE " + "remind_time_launch" + " !=" + "\"\"" + " ORDER BY " + "remind_id" + " DESC";
        } else if (time.equals("3")) {
            selectQuery = "SELECT  * FROM " + "remind_list" + " WHERE " + "remind_time_night" + " !=" + "\"\"" + " ORDER BY " + "remind_id" + " DESC";
        }


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MedicineReminder pill = new MedicineReminder();
                pill.setRemind_id(c.getInt((c.getColumnIndex("remind_id"))));
                pill.setRemind_medicine(c.getString(c.getColumnIndex("remind_medicine")));
                pill.setRemind_mgml(c.getString(c.getColumnIndex("remind_mgml")));
                pill.setRemind_start_date(c.getString(c.getColumnIndex("remind_start_date")));
                pill.setRemind_days(c.getString(c.getColumnIndex("remind_days")));
                pill.setRemind_comment(c.getString(c.getColumnIndex("remind_comment")));
                pill.setRemind_date(c.getString(c.getColumnIndex("remind_date")));
                pill.setRemind_time_morning(c.getString(c.getColumnIndex("remind_time_morning")));
                pill.setRemind_time_launch(c.getString(c.getColumnIndex("remind_time_launch")));
                pill.setRemind_time_night(c.getString(c.getColumnIndex("remind_time_night")));
                pill.setRemind_medicine_id(c.getString(c.getColumnIndex("remind_medicine_id")));

                // remind_days is stored as text, so it is parsed here; the result is how many
                // consecutive days the reminder covers, counting from remind_date.
                int mDays;
                try {
                    mDays = Integer.parseInt(pill.getRemind_days());
                } catch (Exception e) {
                    // A null or non-numeric remind_days lands here, since parseInt throws
                    // NumberFormatException. With 0 the loop below never runs and the row is never
                    // returned.
                    mDays = 0;
                }
                // add the reminder when the given date lies within its run of days
                for (int i = 0; i < mDays; i++) {
                    // Each pass checks one day of the run. With remind_days 3, the dates checked
                    // are the start, start plus 1 and start plus 2, so a date two days after the
                    // start matches at i = 2. Each i gives a distinct day, so a row is added at
                    // most once.
                    try {
                        Calendar cal = Calendar.getInstance();
                        // Both remind_date and the date argument must use this pattern. The match
                        // is an exact string comparison, so the argument must be zero-padded
                        // exactly as format produces it.
                        SimpleDateFormat sdfFrom = new SimpleDateFormat("dd/MM/yyyy");
                        // An unparsable remind_date throws on every pass and is only logged, so
                        // that reminder is never added.
                        cal.setTime(sdfFrom.parse(pill.getRemind_date()));

                        // Calendar.add carries over month and year ends, so a run that starts near
                        // a month's end continues into the next month correctly.
                        cal.add(Calendar.DATE, i);

                        String dateAL = sdfFrom.format(cal.getTime());
                        // The comparison is between formatted strings, not Date objects, so any
                        // difference in format means no match.
                        if (date.equals(dateAL)) {
                            reminds.add(pill);
                        }

                        Log.d("poi", "onDaySelect: " + dateAL);
                    } catch (ParseException e) {
                        Log.d("poi", "getSlotRemindsOnDate: "+ e.getLocalizedMessage());
                    }

                }

            } while (c.moveToNext());
        }
        db.close();
        return reminds;
    }


    // getting all remind
    public List<MedicineReminder> getLunchReminds() {
        // Same filter as slot "2" of getSlotRemindsOnDate, but without the date check: every
        // reminder with a non-empty remind_time_launch, newest first.
        List<MedicineReminder> reminds = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + "remind_list" + " WHERE " + "remind_time_launch" + " !=" + "\"\"" + " ORDER BY " + "remind_id" + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MedicineReminder pill = new MedicineReminder();
                pill.setRemind_id(c.getInt((c.getColumnIndex("remind_id"))));
                pill.setRemind_medicine(c.getString(c.getColumnIndex("remind_medicine")));
                pill.setRemind_mgml(c.getString(c.getColumnIndex("remind_mgml")));
                pill.setRemind_start_date(c.getString(c.getColumnIndex("remind_start_date")));
                pill.setRemind_days(c.getString(c.getColumnIndex("remind_days")));
                pill.setRemind_comment(c.getString(c.getColumnIndex("remind_comment")));
                pill.setRemind_date(c.getString(c.getColumnIndex("remind_date")));
                pill.setRemind_time_morning(c.getString(c.getColumnIndex("remind_time_morning")));
                pill.setRemind_time_launch(c.getString(c.getColumnIndex("remind_time_launch")));
                pill.setRemind_time_night(c.getString(c.getColumnIndex("remind_time_night")));
                pill.setRemind_medicine_id(c.getString(c.getColumnIndex("remind_medicine_id")));

                // adding to list
                reminds.add(pill);
            } while (c.moveToNext());
        }
        db.close();
        return reminds;
    }

    // getting total count of notes
    public int getNotesCount() {
        // Counts by loading every notes row into a cursor and reading getCount, not with COUNT(*).
        String countQuery = "SELECT  * FROM " + "notes";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // returning count
        return count;
    }

    // update remind
    public int updateRemind(MedicineReminder remind) {
        // get writable database as we want to update a single row
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        ContentValues values = new ContentValues();
        // All ten columns are overwritten from the object, so a field left null there becomes NULL
        // in the row. db.update returns the number of rows changed, which is 0 when no row has
        // that remind_id.
        values.put("remind_medicine", remind.getRemind_medicine());
        values.put("remind_mgml", remind.getRemind_mgml());
        values.put("remind_start_date", remind.getRemind_start_date());
        values.put("remind_days", remind.getRemind_days());
        values.put("remind_comment", remind.getRemind_comment());
        values.put("remind_date", remind.getRemind_date());
        values.put("remind_medicine_id", remind.getRemind_medicine_id());
        values.put("remind_time_morning", remind.getRemind_time_morning());
        values.put("remind_time_launch", remind.getRemind_time_launch());
        values.put("remind_time_night", remind.getRemind_time_night());

        // updating row
        return db.update("remind_list", values, "remind_id" + " = ?",
                new String[]{String.valueOf(remind.getRemind_id())});
    }

    // delete remind
    public void deleteRemind(MedicineReminder remind) {
        // Only getRemind_id() of the argument is used. Deleting an id that does not exist changes
        // nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("remind_list", "remind_id" + " = ?",
                new String[]{String.valueOf(remind.getRemind_id())});
        db.close();
    }


    /**
     * Deletes every notes row but keeps the table. AUTOINCREMENT keeps its counter in
     * sqlite_sequence, so new note ids continue after the highest one ever used instead of
     * restarting at 1.
     */
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notes", null, null);
        db.close();
    }


    /**
     * sender_id is stored in the user_id column, and sent_by in the TAG_SENDER_ID column.
     */
    public void addMessageDatas(String chat_id, String message_id, String sender_id, String sender_name, String message_type, String message, String attachment,
                                String lat, String lon, String contact_name, String contact_phone_no, String contact_country_code,
                                String chat_time, String receiver_id, String sent_by, String delivery_status, String thumbnail, String status_data) {
        try {
            ContentValues values = new ContentValues();
            values.put(Constants.TAG_CHAT_ID, chat_id);
            values.put(Constants.TAG_MESSAGE_ID, message_id);
            values.put("user_id", sender_id);
            values.put(Constants.TAG_USER_NAME, sender_name);
            values.put(Constants.TAG_MESSAGE_TYPE, message_type);
            values.put(Constants.TAG_MESSAGE, message);
            values.put(Constants.TAG_ATTACHMENT, attachment);
            values.put(Constants.TAG_LAT, lat);
            values.put(Constants.TAG_LON, lon);
            values.put(Constants.TAG_CONTACT_NAME, contact_name);
            values.put(Constants.TAG_CONTACT_PHONE_NO, contact_phone_no);
            values.put(Constants.TAG_CONTACT_COUNTRY_CODE, contact_country_code);
            values.put(Constants.TAG_CHAT_TIME, chat_time);
            values.put(Constants.TAG_RECEIVER_ID, receiver_id);
            values.put(Constants.TAG_SENDER_ID, sent_by);
            values.put(Constants.TAG_DELIVERY_STATUS, delivery_status);
            values.put("thumbnail", thumbnail);
            // progress is reset to "" and the delete flag to "0" on every call, so re-adding an
            // existing message id clears both values in the stored row.
            values.put("progress", "");
            values.put(Constants.TAG_IS_DELETE, "0");
            values.put(Constants.TAG_STATUS_DATA, status_data);

            // CONFLICT_REPLACE deletes any row with the same message id and inserts this one, so a
            // repeat call acts as an update rather than failing on the primary key.
            this.getWritableDatabase().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // Errors are printed and not rethrown, so the caller gets no signal that the row was
            // not written.
            e.printStackTrace();
        }
    }

    /**
     * Sets delivery status to "sent" for one message. The existence check runs on the same
     * connection first, and when the id is absent no write happens.
     */
    public void updateMessageDeliverStatus(String messageId) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean exists = isMessageIdExist(db, messageId);
        ContentValues values = new ContentValues();
        values.put(Constants.TAG_DELIVERY_STATUS, "sent");
//      updating row

        if (exists)
            db.update("messages", values, Constants.TAG_MESSAGE_ID + " =? ", new String[]{messageId});
    }

    /**
     * Marks as "read" only the rows in this chat that are currently "sent" and addressed to
     * receiverId. Rows at any other status, or sent to someone else, stay unchanged.
     */
    public void updateMessageReadStatus(String chatId, String receiverId) {

        SQLiteDatabase db = this.getWritableDatabase();
        boolean exists = isChatIdExist(db, chatId);
        ContentValues values = new ContentValues();
        values.put(Constants.TAG_DELIVERY_STATUS, "read");
//      updating row

        if (exists)
            db.update("messages", values, Constants.TAG_CHAT_ID + " =? AND " + Constants.TAG_DELIVERY_STATUS + " =? AND "
                    + Constants.TAG_RECEIVER_ID + " =? ", new String[]{chatId, "sent", receiverId});
    }

    /**
     * columnName becomes a ContentValues key, so it must name a messages column such as
     * "progress". An unknown name makes db.update throw a SQLiteException, which is not caught
     * here.
     */
    public void updateMessageData(String messageId, String columnName, String data) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean exists = isMessageIdExist(db, messageId);
        ContentValues values = new ContentValues();
        values.put(columnName, data);
//      updating row

        if (exists) {
            db.update("messages", values, Constants.TAG_MESSAGE_ID + " =? ", new String[]{messageId});
        }
    }

    // getting all data
    public List<MessagesData> getMessages(String chat_id, String offset, String limit) throws Exception {

        String selectQuery;
        // limit and offset are joined into the SQL text, not bound, so they must be numeric
        // strings. For example, limit "20" and offset "40" return the third page of 20 messages,
        // newest first by chat time.
        selectQuery = "SELECT * FROM " + "messages" + " WHERE " + Constants.TAG_CHAT_ID + "=?"
                + " ORDER BY " + Constants.TAG_CHAT_TIME + " DESC LIMIT " + limit + " OFFSET " + offset;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(chat_id)});

        List<MessagesData> dataList = new ArrayList<>();
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MessagesData data = new MessagesData();
                data.chat_id = c.getString(c.getColumnIndex(Constants.TAG_CHAT_ID));
                data.message_id = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_ID));
                data.user_id = c.getString(c.getColumnIndex("user_id"));
                data.user_name = c.getString(c.getColumnIndex(Constants.TAG_USER_NAME));
                data.message_type = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_TYPE));
                // message, attachment, lat, lon, the contact fields, thumbnail and statusData pass
                // through ApplicationClass.decryptMessage. Ids, times, delivery status, progress
                // and the delete flag are returned as stored.
                data.message = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_MESSAGE)));
                data.attachment = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_ATTACHMENT)));
                data.lat = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_LAT)));
                data.lon = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_LON)));
                data.contact_name = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_NAME)));
                data.contact_phone_no = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_PHONE_NO)));
                data.contact_country_code = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_COUNTRY_CODE)));
                data.chat_time = c.getString(c.getColumnIndex(Constants.TAG_CHAT_TIME));
                data.receiver_id = c.getString(c.getColumnIndex(Constants.TAG_RECEIVER_ID));
                data.sender_id = c.getString(c.getColumnIndex(Constants.TAG_SENDER_ID));
                data.delivery_status = c.getString(c.getColumnIndex(Constants.TAG_DELIVERY_STATUS));
                data.thumbnail = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex("thumbnail")));
                data.progress = c.getString(c.getColumnIndex("progress"));
                data.isDelete = c.getString(c.getColumnIndex(Constants.TAG_IS_DELETE));
                data.statusData = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_STATUS_DATA)));

                dataList.add(data);
            } while (c.moveToNext());
        }
        c.close();
        return dataList;
    }

    /**
     * Returns the row for one message id, or null when none matches. Unlike getMessages,
     * attachment and thumbnail are returned as stored here, without decryptMessage.
     */
    public MessagesData getSingleMessage(String messageId) {
        String selectQuery;
        selectQuery = "SELECT * FROM " + "messages" + " WHERE " + Constants.TAG_MESSAGE_ID + "=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(messageId)});
        if (c != null)
            c.moveToFirst();

        // getCount is checked after moveToFirst, so the field reads below run only when the cursor
        // is on a real row.
        if (c.getCount() > 0) {
            MessagesData data = new MessagesData();
            data.chat_id = c.getString(c.getColumnIndex(Constants.TAG_CHAT_ID));
            data.message_id = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_ID));
            data.user_id = c.getString(c.getColumnIndex("user_id"));
            data.message_type = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_TYPE));
            data.attachment = c.getString(c.getColumnIndex(Constants.TAG_ATTACHMENT));
            data.lat = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_LAT)));
            data.lon = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_LON)));
            data.contact_name = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_NAME)));
            data.contact_phone_no = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_PHONE_NO)));
            data.contact_country_code = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_CONTACT_COUNTRY_CODE)));
            data.chat_time = c.getString(c.getColumnIndex(Constants.TAG_CHAT_TIME));
            data.receiver_id = c.getString(c.getColumnIndex(Constants.TAG_RECEIVER_ID));
            data.sender_id = c.getString(c.getColumnIndex(Constants.TAG_SENDER_ID));
            data.delivery_status = c.getString(c.getColumnIndex(Constants.TAG_DELIVERY_STATUS));
            data.thumbnail = c.getString(c.getColumnIndex("thumbnail"));
            data.progress = c.getString(c.getColumnIndex("progress"));
            data.isDelete = c.getString(c.getColumnIndex(Constants.TAG_IS_DELETE));
            data.statusData = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_STATUS_DATA)));
            data.user_name = c.getString(c.getColumnIndex(Constants.TAG_USER_NAME));
            data.message = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_MESSAGE)));

            c.close();

            return data;
        } else return null;
    }

    /**
     * Removes every message of the chat in one delete. Failures are logged, not thrown.
     */
    public void deleteAllChats(String chatId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("messages", Constants.TAG_CHAT_ID + " =? ", new String[]{chatId});
        } catch (Exception e) {
            Log.e("TAG", "deleteAllChats: " + e.getMessage());
        }
    }

    // getting all media
    public List<MediaModelData> getMedia(String chat_id, String offset, Context context) throws Exception {

        String selectQuery;
        // Matches image, video and document messages of one chat, newest first. The IN list is
        // compared case-sensitively by SQLite.
        selectQuery = "SELECT * FROM " + "messages" + " WHERE " + Constants.TAG_CHAT_ID + "=?"
                + " AND " + Constants.TAG_MESSAGE_TYPE + " IN ('image','video','document')"
                + " ORDER BY " + Constants.TAG_CHAT_TIME + " DESC";

        // Used below to keep only rows whose attachment file is still present on the device.
        StorageManager storageManager = StorageManager.getInstance(context);
        if (!selectQuery.equals("")) {
            SQLiteDatabase db = this.getWritableDatabase();
            // The bound chat id is the stored "PATIENTID" value with chat_id appended. For
            // example, a stored value "12" and chat_id "34" match chat id "1234", so chat ids must
            // be saved with that prefix to be found here.
            Cursor c = db.rawQuery(selectQuery, new String[]{SharedPref.read("PATIENTID", "") + chat_id});

            List<MediaModelData> dataList = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    MediaModelData data = new MediaModelData();
                    data.message_id = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_ID));
                    data.message_type = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_TYPE));
                    data.attachment = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_ATTACHMENT)));
                    data.chat_time = c.getString(c.getColumnIndex(Constants.TAG_CHAT_TIME));
                    data.thumbnail = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex("thumbnail")));

                    /// where filtering not exist file from mobile
                    if (data.message_type.equalsIgnoreCase("video") || data.message_type.equalsIgnoreCase("document")) {
                        if (storageManager.checkifFileExists(data.attachment, data.message_type, "sent")) {
                            dataList.add(data);
                        } else if (storageManager.checkifFileExists(data.attachment, data.message_type, "receive")) {
                            dataList.add(data);
                        }
                    } else {
                        if (storageManager.checkIfImageExists("sent", data.attachment)) {
                            dataList.add(data);
                        } else if (storageManager.checkIfImageExists("image", data.attachment)) {
                            dataList.add(data);
                        }
                    }

                } while (c.moveToNext());
            }
            // The cursor is closed after the loop; the list holds only rows whose files passed the
            // storage check.
            c.close();
            return dataList;
        } return null;

    }

    // getting all documents
    public List<MediaModelData> getDocMedia(String chat_id, String offset, Context context) throws Exception {
        String selectQuery;
        SQLiteDatabase db;
        Cursor c;

        // Same query shape as getMedia, limited to document messages, and bound with the same
        // "PATIENTID"-prefixed chat id.
        selectQuery = "SELECT * FROM " + "messages" + " WHERE " + Constants.TAG_CHAT_ID + "=?"
                + " AND " + Constants.TAG_MESSAGE_TYPE + " IN ('document')"
                + " ORDER BY " + Constants.TAG_CHAT_TIME + " DESC";

        StorageManager storageManager = StorageManager.getInstance(context);
        db = this.getWritableDatabase();
        c = db.rawQuery(selectQuery, new String[]{SharedPref.read("PATIENTID", "") + chat_id});

        List<MediaModelData> dataList = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                MediaModelData data = new MediaModelData();
                data.message_id = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_ID));
                data.message_type = c.getString(c.getColumnIndex(Constants.TAG_MESSAGE_TYPE));
                data.attachment = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex(Constants.TAG_ATTACHMENT)));
                data.chat_time = c.getString(c.getColumnIndex(Constants.TAG_CHAT_TIME));
                data.thumbnail = ApplicationClass.decryptMessage(c.getString(c.getColumnIndex("thumbnail")));

                /// where filtering not exist file from mobile
                if (data.message_type.equalsIgnoreCase("document")) {
                    if (storageManager.checkifFileExists(data.attachment, data.message_type, "sent")) {
                        dataList.add(data);
                    } else if (storageManager.checkifFileExists(data.attachment, data.message_type, "receive")) {
                        dataList.add(data);
                    }
                }

            } while (c.moveToNext());
        }
        c.close();
        Log.i(TAG, "getDocMedia: " + dataList.size());
        return dataList;

    }

    /**
     * Takes the caller's connection so the check and the following update run on the same
     * SQLiteDatabase. Returns true when COUNT(*) for this chat id is above 0.
     */
    public boolean isChatIdExist(SQLiteDatabase db, String chatId) {
        String selectString = "SELECT COUNT(*) FROM " + "messages" + " WHERE " + Constants.TAG_CHAT_ID + "=?";
        return DatabaseUtils.longForQuery(db, selectString, new String[]{chatId}) > 0;
    }

    /**
     * Returns true when at least one row of contacts has this user_id, using COUNT(*) through
     * longForQuery.
     */
    public boolean isUserExist(String userid) {
        String selectString = "SELECT COUNT(*) FROM contacts WHERE user_id=?";
        return DatabaseUtils.longForQuery(this.getReadableDatabase(), selectString, new String[]{userid}) > 0;
    }


    /**
     * Same COUNT(*) check as isChatIdExist, keyed by message id. Since message id is the primary
     * key, the count is 0 or 1.
     */
    public boolean isMessageIdExist(SQLiteDatabase db, String messageId) {
        String selectString = "SELECT COUNT(*) FROM " + "messages" + " WHERE " + Constants.TAG_MESSAGE_ID + "=?";
        return DatabaseUtils.longForQuery(db, selectString, new String[]{messageId}) > 0;
    }

    // getting total count of messages
    public int getMessagesCount(String chat_id) {
        String selectQuery;
        // chat_id is bound as given, with no "PATIENTID" prefix, unlike getMedia and getDocMedia.
        // The count comes from cursor.getCount over all matching rows.
        selectQuery = "SELECT * FROM " + "messages" + " WHERE " + Constants.TAG_CHAT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chat_id)});
        int count = cursor.getCount();
        cursor.close();

        // returning count
        return count;
    }

    public void deleteMessageFromId(String messageId) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Deletes at most one row, since message id is the primary key. A missing id deletes
            // nothing, and any exception is logged and not rethrown.
            db.delete("messages", Constants.TAG_MESSAGE_ID + " =? ", new String[]{messageId});
        } catch (Exception e) {
            Log.d("TAG", "Error while trying to delete all posts and users");
        }
    }
}
