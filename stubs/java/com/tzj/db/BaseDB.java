// Stand-in for the maker's unpublished base library (com.tzj.db.BaseDB), replaced from its callers:
// the object is its own row; one SQLite table per row class, one column per field.
package com.tzj.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tzj.db.info.IDbinfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDB {

    /**
     * 该表所在的数据库，null 为默认数据库
     */
    public abstract IDbinfo upgrade();

    public <T> T selectFirst(String where, String... args) {
        List<T> list = query(where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> select(String where, String... args) {
        return query(where, args, null);
    }

    public int count(String where, String... args) {
        return (int) DatabaseUtils.queryNumEntries(db(), table(), where, args);
    }

    /**
     * 以 where 匹配的行为准：有则更新，无则插入
     */
    public void insert(String where, String... args) {
        insert(values(null), where, args);
    }

    public void insert(ContentValues values, String where, String... args) {
        SQLiteDatabase db = db();
        if (where == null || db.update(table(), values, where, args) == 0) {
            db.insert(table(), null, values);
        }
    }

    /**
     * cls 本身声明的字段的值
     */
    public ContentValues toValue(Class cls) {
        return values(cls);
    }

    /**
     * cls 为 null 时为全部字段的值；null 的字段不写，更新时保留原值
     */
    private ContentValues values(Class cls) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(cls)) {
                Object v = f.get(this);
                if (v == null) continue;
                if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * where 为 null 时更新所有行
     */
    public void update(ContentValues values, String where, String... args) {
        db().update(table(), values, where, args);
    }

    public void delete(String where, String... args) {
        db().delete(table(), where, args);
    }

    /**
     * 清空该表
     */
    public void deleteAll() {
        delete(null);
    }

    private String table() {
        return getClass().getName().replaceAll("\\W", "_");
    }

    private SQLiteDatabase db() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table()).append(" (");
        String sep = "";
        for (Field f : fields(null)) {
            Class t = f.getType();
            sql.append(sep).append(f.getName()).append(t == String.class ? " TEXT"
                    : t == double.class || t == float.class || t == Double.class || t == Float.class ? " REAL" : " INTEGER");
            sep = ", ";
        }
        return SQLiteDelegate.open(upgrade(), table(), sql.append(')').toString());
    }

    /**
     * 列：到 BaseDB 为止的非静态、非 transient 字段（字符串、布尔、数字）
     */
    private List<Field> fields(Class only) {
        List<Field> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Class c = only != null ? only : getClass(); c != BaseDB.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class t = f.getType();
                boolean column = t == String.class || t == Boolean.class || (t.isPrimitive() && t != char.class)
                        || (Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."));
                if (!column || Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || names.contains(f.getName())) continue;
                f.setAccessible(true);
                list.add(f);
                names.add(f.getName());
            }
            if (only != null) break;
        }
        return list;
    }

    private <T> List<T> query(String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db().query(table(), null, where, args, null, null, null, limit);
        try {
            Constructor<? extends BaseDB> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(null);
            while (cursor.moveToNext()) {
                BaseDB row = constructor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    Class t = f.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) f.set(row, null);
                    } else if (t == String.class) f.set(row, cursor.getString(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, cursor.getInt(i) != 0);
                    else if (t == int.class || t == Integer.class) f.set(row, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, cursor.getLong(i));
                    else if (t == double.class || t == Double.class) f.set(row, cursor.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(row, cursor.getFloat(i));
                    else if (t == short.class || t == Short.class) f.set(row, cursor.getShort(i));
                    else if (t == byte.class || t == Byte.class) f.set(row, (byte) cursor.getInt(i));
                }
                list.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
