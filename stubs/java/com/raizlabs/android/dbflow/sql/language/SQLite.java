/*
 * Stand-in for DBFlow's SQLite query starter, written for this project: only
 * selectCountOf().from(Model.class).where(group).hasData(db). A model's table is named after its
 * class, as the generated adapters name it.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class SQLite {

    public static Count selectCountOf() {
        return new Count();
    }

    public static class Count {
        private String table;
        private OperatorGroup where;

        public Count from(Class<?> model) {
            table = QueryBuilder.quoteIfNeeded(model.getSimpleName());
            return this;
        }

        public Count where(OperatorGroup condition) {
            where = condition;
            return this;
        }

        /** True when at least one row matches. */
        public boolean hasData(DatabaseWrapper db) {
            String sql = "SELECT COUNT(*) FROM " + table;
            String[] args = null;
            if (where != null && where.getArgs().length > 0) {
                sql += " WHERE " + where.getQuery();
                args = where.getArgs();
            }
            Cursor c = db.rawQuery(sql, args);
            try {
                return c.moveToFirst() && c.getLong(0) > 0;
            } finally {
                c.close();
            }
        }
    }
}
