/*
 * Stand-in for DBFlow's OperatorGroup, written for this project: conditions joined with AND,
 * written with ? marks and their values kept apart as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup {

    private final List<Operator<?>> conditions = new ArrayList<Operator<?>>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator<?> condition) {
        conditions.add(condition);
        return this;
    }

    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (Operator<?> o : conditions) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(o.getQuery());
        }
        return sb.toString();
    }

    /** The values for the ? marks, in order; booleans as 1/0. */
    public String[] getArgs() {
        String[] args = new String[conditions.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = conditions.get(i).value();
            args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return args;
    }
}
