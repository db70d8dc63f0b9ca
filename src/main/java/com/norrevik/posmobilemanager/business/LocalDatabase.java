package com.norrevik.posmobilemanager.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. No table is kept in it yet; open creates it on first use.
 */
public class LocalDatabase extends SQLiteOpenHelper {
    private static final String NAME = "ipos_manager.db";

    public LocalDatabase(Context context) {
        // Version 1 with the default cursor factory; raising the version makes the helper call
        // onUpgrade.
        super(context, NAME, null, 1);
    }

    /**
     * Opens the database for writing, creating it on first use.
     */
    public void open() {
        // Called for its side effect of creating or opening the file; the returned handle is not
        // kept.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
