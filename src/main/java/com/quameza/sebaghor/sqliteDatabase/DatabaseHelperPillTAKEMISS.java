/*
 * Keeps a per-medicine tally of doses taken, missed and total in the pill table of the pills_db
 * SQLite database. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call, running onCreate when the file is new and onUpgrade when
 * DATABASE_VERSION rises. pillTakeMiss inserts a first row for a medicine, getPillTakeMiss fetches
 * it, and updatePillTakeMiss rewrites its counts. The insert and list methods close the database
 * afterwards, so the next call reopens it.
 */
package com.quameza.sebaghor.sqliteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperPillTAKEMISS extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "pills_db";

    public DatabaseHelperPillTAKEMISS(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create pill table
        db.execSQL(PillTakenMissed.CREATE_TABLE);
    }

    /**
     * Schema changes are not migrated: the table is dropped and rebuilt empty, so raising
     * DATABASE_VERSION wipes every stored count.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + PillTakenMissed.TABLE_NAME);



        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts a new row on every call without checking for an existing row with the same
     * medicine_id. Returns the new row id, or -1 if SQLite rejects the insert; for example, the
     * first insert into a fresh table returns 1.
     */
    public long pillTakeMiss(String medicine_id, String medicine_name, int taken, int totalMedicine, int missed) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // `id` will be inserted automatically.
        // no need to add it
        values.put(PillTakenMissed.COLUMN_MEDICINE_ID, medicine_id);
        values.put(PillTakenMissed.COLUMN_MEDICINE_NAME, medicine_name);
        values.put(PillTakenMissed.COLUMN_TAKEN, taken);
        values.put(PillTakenMissed.COLUMN_TOTAL_MEDICINE, totalMedicine);
        values.put(PillTakenMissed.COLUMN_MISSED, missed);

        // insert row
        long id = db.insert(PillTakenMissed.TABLE_NAME, null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }

    /**
     * Looks rows up by medicine_id and builds a PillTakenMissed from the first match only; if
     * several rows share that id, the rest are ignored.
     */
    public PillTakenMissed getPillTakeMiss(String med_id) {
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(PillTakenMissed.TABLE_NAME,
                new String[]{PillTakenMissed.COLUMN_ID, PillTakenMissed.COLUMN_MEDICINE_ID, PillTakenMissed.COLUMN_MEDICINE_NAME, PillTakenMissed.COLUMN_TAKEN, PillTakenMissed.COLUMN_TOTAL_MEDICINE,PillTakenMissed.COLUMN_MISSED},
                PillTakenMissed.COLUMN_MEDICINE_ID + "=?",
                new String[]{med_id}, null, null, null, null);

        // No row for this medicine yet: null, and the caller stores a first record.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // prepare pill object
        PillTakenMissed pill = new PillTakenMissed(cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_ID)), cursor.getString(cursor.getColumnIndex(PillTakenMissed.COLUMN_MEDICINE_ID)), cursor.getString(cursor.getColumnIndex(PillTakenMissed.COLUMN_MEDICINE_NAME)), cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_TAKEN)), cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_TOTAL_MEDICINE)),cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_MISSED)));

        // close the cursor
        cursor.close();

        return pill;
    }

    /**
     * Reads every row with no ORDER BY, so the list is in whatever order SQLite returns; an empty
     * table gives an empty list, not null.
     */
    public List<PillTakenMissed> getAllPillsTakenMissed() {
        List<PillTakenMissed> takenMedicineLists = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + PillTakenMissed.TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PillTakenMissed pill = new PillTakenMissed();
                pill.setId(cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_ID)));
                pill.setMedicine_id(cursor.getString(cursor.getColumnIndex(PillTakenMissed.COLUMN_MEDICINE_ID)));
                pill.setMedicine_name(cursor.getString(cursor.getColumnIndex(PillTakenMissed.COLUMN_MEDICINE_NAME)));
                pill.setTaken(cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_TAKEN)));
                pill.setTotal_medicine_no(cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_TOTAL_MEDICINE)));
                pill.setMissed(cursor.getInt(cursor.getColumnIndex(PillTakenMissed.COLUMN_MISSED)));

                takenMedicineLists.add(pill);
            } while (cursor.moveToNext());
        }

        // close db connection
        db.close();

        // return pills list
        return takenMedicineLists;
    }

    public int getNotesCount() {
        String countQuery = "SELECT  * FROM notes";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();


        // return count
        return count;
    }

    /**
     * Writes only taken, missed and total_medicine_no, to every row whose medicine_id matches, and
     * leaves id and name as stored. Returns how many rows changed, or 0 when none match; a null
     * medicine id becomes the text "null" through String.valueOf.
     */
    public int updatePillTakeMiss(PillTakenMissed pill) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PillTakenMissed.COLUMN_TAKEN, pill.getTaken());
        values.put(PillTakenMissed.COLUMN_MISSED, pill.getMissed());
        values.put(PillTakenMissed.COLUMN_TOTAL_MEDICINE, pill.getTotal_medicine_no());
        // updating row
        return db.update(PillTakenMissed.TABLE_NAME, values, PillTakenMissed.COLUMN_MEDICINE_ID + " = ?",
                new String[]{String.valueOf(pill.getMedicine_id())});
    }

    public void deleteNote(Pill note) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notes", "id = ?",
                new String[]{String.valueOf(note.getId())});
        db.close();
    }

}
