package com.ixlaria.mcs.old.accessors.jdbc.themes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This base class provides the common code required for reading and writing
 * tables of style properties based on JDBC.
 */
public abstract class JDBCStylePropertyTable {

    /**
     * This is the Category (Log4J) that is used to write error messages
     * out.  It uses the class JDBCStylePropertyTable as its name so that it's
     * pointless for subclasses to have their own version.
     */
    private static Category logger =
            Category.getInstance(
                      "com.ixlaria.mcs.old.accessors.jdbc.themes.JDBCStylePropertyTable");

    /**
     * The name of this JDBC property group (table).
     */
    protected String name;

    /**
     * A prefix to add to the name of this table.
     *
     * <p>This is placed before the {@link #name} in the table name used by
     * the generated SQL statements and returned by {@link #getName()}.</p>
     */
    protected String prefix;

    /**
     * The SQL string that is used to perform the deletion of rows in a
     * multi-row entry.
     */
    protected String deleteQuery;

    /**
     * The SQL string that is used to perform the insertion of rows.
     */
    protected String insertQuery;

    /**
     * The SQL string that is used to perform the selection of rows.
     */
    protected String selectQuery;

    /**
     * Indicate if this table is a multi-row group or a single row one.
     */
    protected boolean multiRow;

    /**
     * Cache of accessors to be used when reading and writing the properties
     * of this group.
     */
    private PropertyAccessor[] accessors;

    /** The list of columns associated with this group of properties. */
    protected List propertyColumnList;

    /**
     * The list of fields that define the primary key for this group of
     * properties.
     */
    protected List primaryKeyColumnList;

    /**
     * Use this as the standard constructor, it will ensure the columns
     * required for a key are created consistently.
     *
     * Setup the group using the name as the name of the group (see
     * getName() for format use) and the accessors that are used for this
     * group of properties in the order they write their data.
     *
     * @param name - name of the group.
     * @param accessors - array of PropertyAccessors
     * @param multiRow - whether this group has multiple rows.
     */
    public JDBCStylePropertyTable(String name,
                                  PropertyAccessor[] accessors,
                                  boolean multiRow) {
        this.name = name;
        this.accessors = accessors;
        // Must exist before addPrimaryKeyColumns and the accessors call addColumn.
        this.propertyColumnList = new ArrayList();
        this.multiRow = multiRow;

        // Setup the primary key columns
        addPrimaryKeyColumns();

        // get each accessor to add their information, this requires each
        // accessor to known which columns on the table to use for the
        // properties it handles.
        // NOTE: This ensures that the first column in the index is
        // the theme and second one is the device for the query. This means
        // that the primary key defined on the database __MUST__ be the theme 
        // followed by the device.
        for (int i=0 ; i<accessors.length ; i++) {
            // Runs after the key columns, in array order, so the first accessor's first column
            // gets index 4. Each accessor keeps the indexes it receives, so every later accessor
            // depends on earlier ones adding a fixed number of columns.
            accessors[i].initialiseTable(this);
        }
    }

    /**
     * This calls the main constructor and assumes that this
     * group has a single row entry.
     *
     * @param name - name of the group
     * @param accessors - array of PropertyAccessors used on this group.
     */
    public JDBCStylePropertyTable(String name,
                                  PropertyAccessor[] accessors) {
        this(name, accessors, false);
    }

    /**
     * Add a column to the group.  Returns the index of the column in the set
     * of property columns (includes the columns in the key).
     *
     * @param name - name of the column to add.
     */
    public int addColumn(String name) {
        // The size after adding is the new column's 1-based position, matching JDBC numbering:
        // after THEME, DEVICE and RULE_REF the next call returns 4. Names are not checked for
        // duplicates.
        propertyColumnList.add(name);
        return propertyColumnList.size();
    }

    /**
     * Return the number of columns associated with this group of properties.
     * This may be useful for setting up the data table.
     *
     * @return number of properties and the key columns
     */
    public int getPropertyColumnCount() {
        return propertyColumnList.size();
    }

    /**
     * Access the array of PropertyAccessors used for this group of
     * properties.
     *
     * @return the array of PropertyAccessors.
     */
    public PropertyAccessor[] getPropertyAccessors() {
        return accessors;
    }

    /**
     * Generate the SQL String necessary to delete the rows
     * associated with this key.  Assumes the key is composed of the theme and
     * device.
     *
     * @return the SQL delete statement that can be used
     */
    public String getDeleteString() {
        // Built once and cached; later changes to prefix, name or columns are not reflected, so
        // setPrefix and setName must come before the first call. The two placeholders are theme
        // then device.
        if(null == deleteQuery) {
            StringBuffer sb = new StringBuffer();
            sb.append("delete from ").append(getName());
            sb.append(" where theme = ? and device = ?");

            deleteQuery = sb.toString();
        }

        return deleteQuery;
    }

    /**
     * Generate the SQL String necessary to retrieve all of the rows
     * associated with this data group for a theme and device.
     *
     * @return the SQL select statement that can be used to retrieve rows.
     */
    public String getSelectString() {
        // Cached on first call like the delete string, so prefix, name and columns must be final
        // by then.
        if(null == selectQuery) {
            StringBuffer sb = new StringBuffer();
            sb.append("select ");
            String seperator = "";

            // Every column is selected, key columns included, in list order, so ResultSet
            // positions equal the indexes accessors got from addColumn.
            for (Iterator i=propertyColumnList.iterator() ; i.hasNext() ; ) {
                sb.append(seperator).append((String)i.next());
                seperator = ",";
            }

            sb.append(" from ").append(getName());
            sb.append(" where theme = ? and device = ?");

            selectQuery = sb.toString();
        }

        return selectQuery;
    }

    /**
     * Generate the SQL String necessary to insert a row with the data
     * associated with this data group.
     *
     * @return the SQL insert statement that can be used to insert rows.
     */
    public String getInsertString() {
        // Cached on first call. For columns THEME, DEVICE, RULE_REF, X this gives insert into
        // prefix plus name (THEME,DEVICE,RULE_REF,X) values (?,?,?,?).
        if(null == insertQuery) {
            StringBuffer sb = new StringBuffer();
            StringBuffer qstnMarks = new StringBuffer();

            sb.append("insert into ").append(getName()).append('(');

            String seperator = "";

            for (Iterator i=propertyColumnList.iterator() ; i.hasNext() ; ) {
                sb.append(seperator).append((String)i.next());
                qstnMarks.append(seperator).append('?');
                seperator = ",";
            }

            sb.append(") values (").append(qstnMarks.toString()).append(")");

            insertQuery = sb.toString();
        }

        return insertQuery;
    }

    /**
     * Ensures that the columns requires to store the primary key are
     * declared. This is protected so that it may be overridden for the case
     * where the rules are associated with the table.
     */
    protected void addPrimaryKeyColumns() {
        // Runs from the base constructor before any accessor, taking indexes 1 to 3. An override
        // runs before subclass fields are initialised, and the where clauses expect theme and
        // device columns.
        addColumn("THEME");
        addColumn("DEVICE");
        addColumn("RULE_REF");
    }

    //TODO: Need javadoc comment
    public String getName() {
        // A null prefix gives the bare name.
        return prefix != null ? prefix + name : name;
    }

    //TODO: Need javadoc comment
    public void setName(String v) {
        name = v;
    }

    //TODO: Need javadoc comment
    public boolean isMultiRow() {
        return multiRow;
    }

    //TODO: Need javadoc comment
    public void setMultiRow(boolean v) {
        multiRow = v;
    }

    //TODO: Need javadoc comment
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
