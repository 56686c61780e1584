/*
 * DBFlow adapter that maps City objects to the `City` table, with columns id, province_id and
 * name, keyed on id. Static Property objects serve query building. The bind methods fill the
 * positional placeholders of the insert, update and delete SQL below, in the same column order.
 * loadFromCursor reads rows back by column name, and exists runs a count query filtered by the id
 * clause.
 */
package com.lorbera.klnmy.view.addressselector.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class City_Table extends ModelAdapter<City> {


  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(City.class, "id");

  public static final Property<Integer> province_id = new Property<Integer>(City.class, "province_id");

  public static final Property<String> name = new Property<String>(City.class, "name");

  /**
   * The order matches the insert column list and bind positions 1 to 3.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,province_id,name};

  public City_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<City> getModelClass() {
    return City.class;
  }

  @Override
  public final String getTableName() {
    return "`City`";
  }

  @Override
  public final City newInstance() {
    return new City();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both id and `id` reach the same case; any other name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`province_id`": {
        return province_id;
      }
      case "`name`": {
        return City_Table.name;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, City model) {
    // Keys carry backticks to match the quoted column names used in the SQL.
    values.put("`id`", model.id);
    values.put("`province_id`", model.province_id);
    values.put("`name`", model.name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, City model, int start) {
    // start shifts the positions, so with start 0 id binds to placeholder 1 and name to 3.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.province_id);
    // A null name is bound as SQL NULL.
    statement.bindStringOrNull(3 + start, model.name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, City model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.province_id);
    statement.bindStringOrNull(3, model.name);
    // Position 4 is the WHERE id; the model's id fills both the SET and the match, so a row keeps
    // its key on update.
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, City model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `City`(`id`,`province_id`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `City` SET `id`=?,`province_id`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `City` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation do nothing on an existing table.
    return "CREATE TABLE IF NOT EXISTS `City`(`id` INTEGER, `province_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, City model) {
    // The OrDefault reads fall back to a default value when a column is missing or null.
    model.id = cursor.getIntOrDefault("id");
    model.province_id = cursor.getIntOrDefault("province_id");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(City model, DatabaseWrapper wrapper) {
    // True when the count of rows matching the model's id is non-zero.
    return SQLite.selectCountOf()
    .from(City.class).where(getPrimaryConditionClause(model)).hasData(wrapper); }

  @Override
  public final OperatorGroup getPrimaryConditionClause(City model) {
    // The primary clause is id alone; exists filters with it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
