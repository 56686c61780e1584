/*
 * Stand-in for DBFlow's FlowCursor, written for this project: a cursor that reads a column by
 * name and gives 0 / null when the column is missing or NULL.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public int getIntOrDefault(String column) {
        int i = getColumnIndex(column);
        return i < 0 || isNull(i) ? 0 : getInt(i);
    }

    public String getStringOrDefault(String column) {
        int i = getColumnIndex(column);
        return i < 0 || isNull(i) ? null : getString(i);
    }
}
