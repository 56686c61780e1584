/*
 * Stand-in for LitePal's query builder, written for this project: holds the conditions given to
 * DataSupport.where(...) and runs them against the model's table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        if (conditions == null || conditions.length == 0) {
            return DataSupport.query(modelClass, null, null);
        }
        return DataSupport.query(modelClass, conditions[0], DataSupport.args(conditions));
    }
}
