/*
 * Stand-in for ActiveAndroid's Select (BeeFramework copy), written for this project (the library
 * is not served here): new Select().from(Model class).where(clause, values...).executeSingle()
 * reads the first matching row; the values are bound as SQL parameters.
 */
package com.external.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }

    public static class From {

        private final Class<? extends Model> type;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<String>();

        From(Class<? extends Model> type) {
            this.type = type;
        }

        public From where(String clause, Object... values) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(').append(clause).append(')');
            for (Object value : values) {
                args.add(value == null ? null : String.valueOf(value));
            }
            return this;
        }

        /** The first matching row, or null when none matches. */
        @SuppressWarnings("unchecked")
        public <T extends Model> T executeSingle() {
            SQLiteDatabase db = Model.tableReady(type);
            Cursor cursor = db.query(Model.tableName(type), null, where.length() == 0 ? null : where.toString(),
                    args.toArray(new String[0]), null, null, null, "1");
            try {
                return cursor.moveToFirst() ? (T) Model.load(type, cursor) : null;
            } finally {
                cursor.close();
            }
        }
    }
}
