/*
 * Reads the girls table from an existing SQLite file, data.db, as a list of Girl objects or as
 * cursors. Each reader calls open first, which reuses one shared handle while it stays open.
 * getAllGirls closes the handle itself, while the cursor methods normally leave it open for the
 * caller to close.
 */
package com.bririzo.fatayat.meetgirl.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bririzo.fatayat.meetgirl.model.Girl;

import java.util.ArrayList;
import java.util.List;

public class GirlDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private Context context;

    public GirlDatabase(Context context) {
        super(context, "data.db", null, 1);
        this.context = context;
    }

    /**
     * The helper's create and upgrade callbacks do nothing, because open reaches the file directly
     * rather than through the helper.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void open() {
        String path = this.context.getDatabasePath("data.db").getPath();
        if (this.database == null || !this.database.isOpen()) {
            // OPEN_READWRITE comes without CREATE_IF_NECESSARY, so the file must already exist at
            // this path. An existing handle is reused unless it is null or closed.
            this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void closeDatabase() {
        if (this.database != null) {
            // The field is not cleared, so the next open sees a closed handle and opens a new one.
            this.database.close();
        }
    }

    public List<Girl> getAllGirls() {
        List<Girl> list = new ArrayList<>();
        open();
        Cursor cursor = this.database.rawQuery("SELECT * FROM girls", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by position, so the table's column order must match the Girl
            // constructor's parameter order.
            list.add(new Girl(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    public Cursor getGirlsCursor() {
        open();
        return this.database.query("girls", new String[]{"id", "name", "country", "img_id", "status", "age", "wsp_num", "instagram", "snapchat"}, null, null, null, null, null);
    }

    public Cursor getRandomGirlsCursor() {
        open();
        Cursor cursor = this.database.rawQuery("SELECT * FROM girls ORDER BY RANDOM() LIMIT 10", null);
        // On a non-empty result the cursor is left on its first row, which callers read without
        // moving it. On an empty one the database is closed, but the cursor is still returned.
        if (!cursor.moveToFirst()) {
            closeDatabase();
        }
        return cursor;
    }
}
