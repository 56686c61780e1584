/*
 * Stand-in for DBFlow's Operator, written for this project: one condition "`column`=?" with its
 * value, which goes to SQLite as a parameter.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {

    final String column;
    final String operation;
    final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    public String getQuery() {
        return column + operation + "?";
    }

    T value() {
        return value;
    }
}
