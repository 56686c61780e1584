/*
 * Stand-in for ActiveAndroid's Model (BeeFramework copy), written for this project (the library is
 * not served here): a row of the SQLite table named by @Table, with one column per @Column field
 * plus the row id "Id". The table is made on first use in the application's database
 * "activeandroid.db"; save() writes the row, and query.Select reads rows back.
 */
package com.external.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {

    private static SQLiteDatabase database;
    private static final Set<String> madeTables = new HashSet<String>();

    private Long mId;

    /** Inserts this row, or updates it once it has been saved; returns the row id. */
    public final Long save() {
        SQLiteDatabase db = tableReady(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            put(values, columnName(field), read(field, this));
        }
        if (mId == null) {
            mId = db.insertWithOnConflict(tableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.update(tableName(getClass()), values, "Id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    // ---- shared with query.Select ----

    /** The database, with the table of this class made if it is not there yet. */
    public static synchronized SQLiteDatabase tableReady(Class<?> type) {
        if (database == null) {
            Context app;
            try {
                app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application to open the database in", e);
            }
            database = new SQLiteOpenHelper(app, "activeandroid.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        String table = tableName(type);
        if (madeTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
                if (field.getAnnotation(Column.class).unique()) {
                    sql.append(" UNIQUE ON CONFLICT REPLACE");
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    /** A new object of this class filled from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndex("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, value(field.getType(), cursor, index));
                }
            }
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read a " + type.getName(), e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Column.class) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object value(Class<?> type, Cursor cursor, int index) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        return null;
    }
}
