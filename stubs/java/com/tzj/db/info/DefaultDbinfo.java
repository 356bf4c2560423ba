// Stand-in for the maker's unpublished base library (com.tzj.db.info.DefaultDbinfo), replaced from
// its callers: one database file per IDbinfo class, version 1, no upgrade step.
package com.tzj.db.info;

import android.database.sqlite.SQLiteDatabase;

public class DefaultDbinfo implements IDbinfo {

    @Override
    public String name() {
        return getClass().getSimpleName() + ".db";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
