/*
 * Database info fixed at schema version 1. Its onUpgrade is empty, so no migration steps run here
 * when the version changes.
 */
package com.cynerio.base.user.db;

import android.database.sqlite.SQLiteDatabase;

import com.tzj.db.info.DefaultDbinfo;

public class UserDB extends DefaultDbinfo {
    @Override
    public int version() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
