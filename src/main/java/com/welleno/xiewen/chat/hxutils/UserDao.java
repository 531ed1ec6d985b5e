/*
 * Persists chat contacts in a one-table SQLite database keyed by user name. saveContactList
 * rewrites the whole table inside one transaction, so a save either lands completely or leaves the
 * earlier rows in place.
 */
package com.welleno.xiewen.chat.hxutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welleno.xiewen.chat.doman.UserHx;

import java.util.List;

/**
 * Keeps the chat contacts in a local database table.
 */
public class UserDao extends SQLiteOpenHelper {
    private static final String TABLE = "users";

    public UserDao(Context context) {
        super(context, "hx_contacts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, so the table holds one row per user name.
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored list with the given one.
     */
    public void saveContactList(List<UserHx> contactList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting every row first makes the save a full replacement; an empty list leaves the
            // table empty.
            db.delete(TABLE, null, null);
            for (UserHx user : contactList) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("nick", user.getNick());
                values.put("header", user.getHeader());
                // replace rather than insert: a user name that appears twice in the list
                // overwrites its earlier row, so the last entry wins instead of the insert
                // failing.
                db.replace(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, as when the loop throws, this rolls
            // back the delete too and the old rows stay.
            db.endTransaction();
        }
    }
}
