/*
 * Stand-in for DBFlow's Property, written for this project: a typed column that makes
 * conditions on itself.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.name = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(getQuery(), "=", value);
    }
}
