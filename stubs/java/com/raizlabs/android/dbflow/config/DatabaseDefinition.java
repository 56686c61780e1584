/*
 * Stand-in for DBFlow's DatabaseDefinition, written for this project: the database a
 * ModelAdapter belongs to, holding its open connection.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {

    private final DatabaseWrapper database;

    public DatabaseDefinition(DatabaseWrapper database) {
        this.database = database;
    }

    public DatabaseWrapper getWritableDatabase() {
        return database;
    }
}
