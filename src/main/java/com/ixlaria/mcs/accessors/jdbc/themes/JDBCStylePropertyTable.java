package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for a table of style properties. The column list holds the four primary key columns and
 * then each accessor's columns in accessor order. A column's position in this list is the JDBC
 * index its accessor uses for both writing and reading.
 */
public abstract class JDBCStylePropertyTable {

    /**
     * The logger instance to use for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(
            JDBCStylePropertyTable.class.getName());

    /**
     * Used to indicate the name of this table
     */
    protected String name;

    /**
     * Prefix prepended to the name of this table in the queries.
     */
    protected String prefix;

    /**
     * Used to indicate the delete query to remove properties from the database
     * for a given theme.
     */
    protected String deleteQuery;

    /**
     * Used to indicate the insert query to add a row of properties to the
     * database for a given theme.
     */
    protected String insertQuery;

    /**
     * Used to indicate the select query to retrieve rows from the database
     * for a given theme.
     */
    protected String selectQuery;

    /**
     * Set to true if this table is multi-row.
     */
    protected boolean multiRow;

    /**
     * Used to indicate the accessors available for this table.
     */
    private PropertyAccessor[] accessors;

    /**
     * Used to hold the property columns for this table so they can be added
     * dynamically and conviniently used in other methods.
     */
    protected List propertyColumnList;

    /**
     * Used to hold the primary key columns for this table so they can be added
     * dynamically and conviniently used in other methods.
     */
    protected List primaryKeyColumnList;

    public JDBCStylePropertyTable(String name,
                                  PropertyAccessor[] accessors,
                                  boolean isMultiRow) {

        this.name = name;
        this.accessors = accessors;
        // Must exist before addPrimaryKeyColumns and the accessors call addColumn.
        propertyColumnList = new ArrayList();
        multiRow = isMultiRow;

        // Primary key columns go first, so they take positions 1 to 4 and accessor columns start
        // at 5. Every accessor index depends on this order.
        addPrimaryKeyColumns();

        // get the accessors to initialise the table.
        for (int i = 0; i < accessors.length; i++) {
            // Accessors register in array order, so reordering the array shifts the indices of
            // every later accessor.
            accessors[i].initialiseTable(this);
        }

    }
    public JDBCStylePropertyTable(String name,
                                  PropertyAccessor[] accessors)
    {
        this(name,accessors,false);
    }

    /**
     *
     * Used by the PropertyAccessors to add a column to the table.
     * This way we know at run time which columns the table has rather than
     * having to hard code the list of properties in every table.
     *
     * @param columnName
     * @return int The number of columns in the table by passing this back to
     * the accessors the write out the StyleProeprties object positionaly in the
     * order the columns were added.
     *
     */
    public int addColumn(String columnName) {
        // add this to the list of names to be used for the query later.
        propertyColumnList.add(columnName);

        // return the new size of the table to the caller to allow it to work
        // out the position of it's columns in the table.
        return propertyColumnList.size();
    }

    /**
     * Includes the four primary key columns.
     */
    public int getPropertyColumnCount() {
        return propertyColumnList.size();
    }

    public PropertyAccessor[] getPropertyAccessors() {
        return accessors;
    }

    /**
     * Built once and cached, so a later setPrefix or setName does not change it. Binds project,
     * theme, then device, like the select query.
     */
    public String getDeleteString() {
        if(null == deleteQuery) {
            StringBuffer sb = new StringBuffer();
            sb.append("delete from ").append(prefix).append(name).
                    append(" where project = ? and theme = ? and device = ?");
            deleteQuery = sb.toString();
        }
        return deleteQuery;
    }

    /**
     * Lists every column in registration order, so result column n is the column with index n. The
     * where clause binds project, theme and device as parameters 1 to 3, which are separate from
     * the column positions. Cached like the delete query.
     */
    public String getSelectString() {

        if(null == selectQuery) {
            String separator = "";
            StringBuffer sb = new StringBuffer();
            sb.append("select ");

            for (Iterator i = propertyColumnList.iterator(); i.hasNext();) {
                sb.append(separator).append((String)i.next());
                separator = ",";
            }

            // now add the where clause of the query

            sb.append(" from ").append(prefix).append(name).
                    append(" where project = ? and theme = ? and device = ?");
            selectQuery = sb.toString();
        }

        return selectQuery;
    }

    /**
     * With columns PROJECT and THEME this gives "insert into <prefix><name>(PROJECT,THEME) values
     * (?,?)". Placeholder n binds column n, which lets accessors pass their indices straight to
     * setInt. Cached after the first call.
     */
    public String getInsertString() {
        if(null == insertQuery) {
            String separator = "";
            StringBuffer sb = new StringBuffer();
            StringBuffer qstnMarks = new StringBuffer();
            sb.append("insert into ").append(prefix).append(name).append('(');

            for (Iterator i = propertyColumnList.iterator(); i.hasNext();) {
                sb.append(separator).append((String)i.next());
                qstnMarks.append(separator).append('?');
                separator = ",";
            }

            sb.append(") values (").append(qstnMarks.toString()).append(")");
            insertQuery = sb.toString();
        }

        return insertQuery;
    }


    /**
     * Changing the number of columns here shifts the index of every accessor column.
     */
    protected void addPrimaryKeyColumns() {
        // add generic primary key columns
        this.addColumn("PROJECT");
        this.addColumn("THEME");
        this.addColumn("DEVICE");
        this.addColumn("RULE_REF");
    }

    public String getName() {
        // Without a prefix the plain name is returned.
        return prefix != null ? prefix + name : name;
    }

    /**
     * Sets the name of this table.
     */
    public void setName(String v) {
        this.name = v;
    }

    /**
     * Returns whether this table contains multiple rows per persisted object.
     *
     * @return whether this table contains multiple rows per persisted object
     */
    public boolean isMultiRow() {
        return multiRow;
    }

    /**
     * Sets if this table contains multiple rows per persisted object.
     *
     * @param v if this table contains multiple rows per persisted object
     */
    public void setMultiRow(boolean v) {
        multiRow = v;
    }


    /**
     * Sets the prefix prepended to the table name.
     *
     * @param prefix the table name prefix
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
