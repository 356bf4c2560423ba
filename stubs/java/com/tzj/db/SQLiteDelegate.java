// Stand-in for the maker's unpublished base library (com.tzj.db.SQLiteDelegate), replaced from its
// callers: keeps the application and opens the databases BaseDB rows live in.
package com.tzj.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tzj.db.info.DefaultDbinfo;
import com.tzj.db.info.IDbinfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SQLiteDelegate {

    private static Application app;
    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void init(Application application) {
        if (app != application) {
            for (SQLiteOpenHelper helper : helpers.values()) {
                helper.close();
            }
            helpers.clear();
            tables.clear();
        }
        app = application;
    }

    /**
     * info 为 null 时用默认数据库；表在第一次使用时创建
     */
    static synchronized SQLiteDatabase open(IDbinfo info, String table, String create) {
        final IDbinfo dbinfo = info != null ? info : new DefaultDbinfo();
        SQLiteOpenHelper helper = helpers.get(dbinfo.name());
        if (helper == null) {
            helper = new SQLiteOpenHelper(app, dbinfo.name(), null, dbinfo.version()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    dbinfo.onUpgrade(db, oldVersion, newVersion);
                }
            };
            helpers.put(dbinfo.name(), helper);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(dbinfo.name() + "/" + table)) {
            db.execSQL(create);
        }
        return db;
    }
}
