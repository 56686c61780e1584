/*
 * Stand-in for DBFlow's QueryBuilder, written for this project: only the quoting of names in
 * backticks.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** `name` for name; a name already in backticks is returned as it is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
