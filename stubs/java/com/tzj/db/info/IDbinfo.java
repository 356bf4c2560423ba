// Stand-in for the maker's unpublished base library (com.tzj.db.info.IDbinfo), replaced from its
// callers: which database file a row class lives in, its version and upgrade step.
package com.tzj.db.info;

import android.database.sqlite.SQLiteDatabase;

public interface IDbinfo {

    /**
     * 数据库文件名
     */
    String name();

    int version();

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
