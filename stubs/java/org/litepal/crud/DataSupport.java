/*
 * Stand-in for LitePal's DataSupport, written for this project: a model class extends it and is
 * kept in a table named after the class, one column per field of a plain type (numbers, boolean,
 * String, char, Date), found by reflection. Every table also has the auto-increment "id" column;
 * an int/long model field named id receives it. Values go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /** Tables made in the database currently open. */
    private static final Set<String> made = new HashSet<String>();
    private static SQLiteDatabase madeIn;

    /** Row id once stored; 0 before. */
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the model, or updates its row when it was stored or loaded before. */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, getClass());
        ContentValues values = new ContentValues();
        for (Field f : columns(getClass())) {
            put(values, f, this);
        }
        if (baseObjId > 0 && db.update(table, values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long row = db.insert(table, null, values);
        if (row == -1) {
            return false;
        }
        setRowId(this, row);
        return true;
    }

    /** Saves every model in one transaction; false when one of them could not be stored. */
    public static <T extends DataSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = LitePal.getDatabase();
        boolean all = true;
        db.beginTransaction();
        try {
            for (T m : models) {
                all &= m.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return all;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** conditions[0] is the WHERE clause with ? marks, the rest are its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(table, "1", null);
        }
        return db.delete(table, conditions[0], args(conditions));
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, modelClass);
        List<T> list = new ArrayList<T>();
        Cursor c = db.query(table, null, where, args, null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        read(c, i, f, model);
                    }
                }
                if (model instanceof DataSupport) {
                    setRowId((DataSupport) model, c.getLong(c.getColumnIndex("id")));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot make " + modelClass.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    /** Makes the class's table on first use and returns its name. */
    static String table(SQLiteDatabase db, Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        synchronized (made) {
            if (madeIn != db) {
                made.clear();
                madeIn = db;
            }
            if (made.add(name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns(modelClass)) {
                    sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                }
                db.execSQL(sql.append(')').toString());
            }
        }
        return name;
    }

    /** Stored fields: plain-typed, not static or transient, not the id, up to DataSupport. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class;
             k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || isIdField(f) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** An integral field named id: it holds the row id rather than a column of its own. */
    private static boolean isIdField(Field f) {
        Class<?> t = f.getType();
        return "id".equalsIgnoreCase(f.getName())
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static void put(ContentValues cv, Field f, Object model) {
        String k = f.getName();
        Object v;
        try {
            v = f.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (v == null) {
            cv.putNull(k);
        } else if (v instanceof Boolean) {
            cv.put(k, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            cv.put(k, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            cv.put(k, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            cv.put(k, ((Number) v).longValue());
        } else {
            cv.put(k, v.toString());
        }
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(model, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == Date.class) {
            f.set(model, new Date(c.getLong(i)));
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(model, c.getDouble(i));
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            if (!s.isEmpty()) {
                f.set(model, s.charAt(0));
            }
        } else {
            f.set(model, c.getString(i));
        }
    }

    /** Keeps the row id, and copies it into an integral model field named id when there is one. */
    private static void setRowId(DataSupport model, long row) {
        model.baseObjId = row;
        for (Class<?> k = model.getClass(); k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (isIdField(f) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(model, (int) row);
                        } else {
                            f.set(model, row);
                        }
                    } catch (IllegalAccessException ignored) {
                        // left as it was
                    }
                    return;
                }
            }
        }
    }
}
