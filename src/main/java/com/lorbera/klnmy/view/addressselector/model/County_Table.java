/*
 * DBFlow adapter that maps County objects to the `County` table, with columns id, city_id and
 * name, and id as primary key. Its static Property objects let queries name columns. The bind
 * methods place model fields into the numbered placeholders of the insert, update and delete SQL
 * below, following the column order of ALL_COLUMN_PROPERTIES. Rows come back through
 * loadFromCursor by column name, and exists counts rows with the model's id.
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

public final class County_Table extends ModelAdapter<County> {


  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(County.class, "id");

  public static final Property<Integer> city_id = new Property<Integer>(County.class, "city_id");

  public static final Property<String> name = new Property<String>(County.class, "name");

  /**
   * The order is the same as the insert column list and bind positions 1 to 3.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,city_id,name};

  public County_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<County> getModelClass() {
    return County.class;
  }

  @Override
  public final String getTableName() {
    return "`County`";
  }

  @Override
  public final County newInstance() {
    return new County();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is normalised to backtick form so that both city_id and `city_id` match; unknown
    // names throw.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`city_id`": {
        return city_id;
      }
      case "`name`": {
        return County_Table.name;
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
  public final void bindToInsertValues(ContentValues values, County model) {
    // Backtick-quoted keys line up with the quoted column names in the SQL strings.
    values.put("`id`", model.id);
    values.put("`city_id`", model.city_id);
    values.put("`name`", model.name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, County model, int start) {
    // With start 2, for example, id goes to placeholder 3, city_id to 4 and name to 5.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.city_id);
    // A null name becomes SQL NULL.
    statement.bindStringOrNull(3 + start, model.name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, County model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.city_id);
    statement.bindStringOrNull(3, model.name);
    // The fourth placeholder is the WHERE id, filled with the same id as the SET, so the row is
    // updated in place.
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, County model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `County`(`id`,`city_id`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `County` SET `id`=?,`city_id`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `County` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `County`(`id` INTEGER, `city_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, County model) {
    // Missing or null columns fall back to a default value instead of failing.
    model.id = cursor.getIntOrDefault("id");
    model.city_id = cursor.getIntOrDefault("city_id");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(County model, DatabaseWrapper wrapper) {
    // Counts rows with this id and reports whether any exist.
    return SQLite.selectCountOf()
    .from(County.class).where(getPrimaryConditionClause(model)).hasData(wrapper); }

  @Override
  public final OperatorGroup getPrimaryConditionClause(County model) {
    // The clause matches on id only; exists uses it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
