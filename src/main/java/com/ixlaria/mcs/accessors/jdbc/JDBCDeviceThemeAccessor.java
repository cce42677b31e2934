package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.jdbc.themes.JDBCStylePropertyTable;
import com.ixlaria.mcs.accessors.jdbc.themes.PropertyAccessor;
import com.ixlaria.mcs.accessors.jdbc.themes.StylePropertyTables;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.ElementSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StandardStyleProperties;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * JDBC implementation of the accessor for <code>DeviceTheme</code> objects.
 *
 */
public class JDBCDeviceThemeAccessor extends AbstractCachingAccessor{
    private static final String mark = "(c) Example Software Co 2001. All Rights Reserved.";

    /**
     * Shared by every method and by the anonymous enumeration in enumerateObjectIdentities. It
     * logs each SQL string at debug level before it runs, and logs each SQLException at error
     * level before that exception is wrapped in a JDBCRepositoryException.
     */
    private static Category logger = Category.getInstance(JDBCDeviceThemeAccessor.class);
    /**
     * The name of the table that stores information about each device theme.
     */
    private String deviceThemeTableName;

    /** The prefix for the repository tables. */
    private String prefix;

    /**
     * The name of the table that stores information about each rule.
     */
    private String rulesTableName;

    /**
     * The name of the table that stores the selectors that belong to each
     * rule.
     */
    private String selectorGroupTableName;

    /**
     * The name of the table that stores information about each attribute
     * selector.
     */
    private String attributeSelectorTableName;

    /**
     * The name of the table that stores information about each class selector.
     */
    private String classSelectorTableName;

    /**
     * The name of the table that stores information about each combined
     * selector.
     */
    private String combinedSelectorTableName;

    /**
     * The name of the table that stores information about each element
     * selector.
     */
    private String elementSelectorTableName;

    /**
     * The name of the table that stores information about each id selector.
     */
    private String idSelectorTableName;

    /**
     * The name of the table that stores information about each pseudo class
     * selector.
     */
    private String pseudoClassSelectorTableName;

    /**
     * The name of the table that stores information about each pseudo element
     * selector.
     */
    private String pseudoElementSelectorTableName;

    /**
     * An array of the table names used in this repository.
     */
    private String tableNames[];

    /**
     * The parent accessor for this class.
     */
    private JDBCThemeAccessor parentAccessor;

    /**
     * Creates a new JDBCDeviceThemeAccessor that will work with the tables
     * belonging to the accessor specified by parentAccessor.
     * @param parentAccessor The parent accessor.
     */
    public JDBCDeviceThemeAccessor(JDBCThemeAccessor parentAccessor) {
        // Passes the prefix VM, so the tables become VMDEVICE_THEME, VMRULE, VMSELECTOR_GROUP and
        // so on.
        this(parentAccessor, "VM");
    }

    /**
     * Creates a new JDBCDeviceThemeAccessor that will work with the tables
     * belonging to the accessor specified by parentAccessor.
     * @param parentAccessor The parent accessor.
     * @param prefix The prefix for the repository tables.
     */
    public JDBCDeviceThemeAccessor(JDBCThemeAccessor parentAccessor, 
                                   String prefix) {
        // The prefix is kept because the style property tables are not named here. Before their
        // names or SQL are read, the methods below hand the prefix to them through setPrefix.
        this.parentAccessor = parentAccessor;
        this.prefix = prefix;
        // Each name is the prefix joined directly to a fixed suffix with no separator; for
        // example, prefix XY gives XYDEVICE_THEME and XYCOMBINED_SELECTOR.
        deviceThemeTableName = prefix + "DEVICE_THEME";
        rulesTableName = prefix + "RULE";
        selectorGroupTableName = prefix + "SELECTOR_GROUP";
        elementSelectorTableName = prefix + "ELEMENT_SELECTOR";
        classSelectorTableName = prefix + "CLASS_SELECTOR";
        idSelectorTableName = prefix + "ID_SELECTOR";
        attributeSelectorTableName = prefix + "ATTRIBUTE_SELECTOR";
        pseudoClassSelectorTableName = prefix + "PSEUDO_CLASS_SELECTOR";
        pseudoElementSelectorTableName = prefix + "PSEUDO_ELEMENT_SELECTOR";
        combinedSelectorTableName = prefix + "COMBINED_SELECTOR";

        // removeObjectImpl, removeChildrenImpl and renameObjectImpl loop over these ten tables. A
        // new selector table has to be added here as well as to the insert and select code, or
        // deletes and renames would not reach its rows. The style property tables are handled in
        // separate loops and are not in this array.
        tableNames = new String[] {
            deviceThemeTableName, rulesTableName, selectorGroupTableName,
            elementSelectorTableName, classSelectorTableName, idSelectorTableName,
            attributeSelectorTableName, pseudoClassSelectorTableName,
            pseudoElementSelectorTableName, combinedSelectorTableName
        };
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // Reports DeviceTheme as the class whose objects this accessor stores.
        return DeviceTheme.class;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // Returns the shared empty list, because this class writes and reads the rule, selector
        // and property rows itself instead of through another accessor.
        return Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                               RepositoryObject object)
    throws RepositoryException {

        // The object must be a DeviceTheme and the connection a JDBCRepositoryConnection, or a
        // cast throws ClassCastException. Rows are written in this order: the device theme row,
        // the selector tables, the selector group table, the rule table, then each style property
        // table.
        DeviceTheme deviceTheme = (DeviceTheme) object;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        // The visitor walks every rule before any SQL runs and collects the rows for each selector
        // table as flat lists. The getters below return those lists, and a null list means its
        // table gets no rows.
        RuleVisitorJDBCAccessorAdapter visitor
            = new RuleVisitorJDBCAccessorAdapter(this);
        deviceTheme.visitRules(visitor, null);
        PreparedStatement pstmt = null;
        PreparedStatement themeAttributeStmt = null;
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            String name = deviceTheme.getName();
            String deviceName = deviceTheme.getDeviceName();
            // The project is resolved once from the theme's identity and written into every row
            // below, so later queries that filter by project find these rows.
            String project = ((JDBCRepositoryConnection) connection)
                    .getProjectName(deviceTheme.getIdentity());
            String externalSSURL = deviceTheme.getExternalStyleSheetURL();
            // The external_style_sheet column and its value are added together, and only when the
            // URL is non-null, so the column and value counts stay equal. With a URL the statement
            // has the form insert into VMDEVICE_THEME
            // (theme,device,project,external_style_sheet,revision) values
            // (name,device,project,url,revision). The first four values are literals from
            // quoteValue; the revision is concatenated as returned by getRevision, without
            // quoting.
            String sql = "insert into " + deviceThemeTableName +
                " (theme,device,project," +
                (externalSSURL != null ? "external_style_sheet," : "") +
                "revision) values (" +
                JDBCAccessorHelper.quoteValue(name) +
                "," +
                JDBCAccessorHelper.quoteValue(deviceName) +
                "," +
                JDBCAccessorHelper.quoteValue(project) +
                "," +
                (externalSSURL != null ?
                 JDBCAccessorHelper.quoteValue(externalSSURL) + ","
                 : "") +
                IxlariaEnvironment.getRevision() + ")";
            if (logger.isDebugEnabled()) {
                // This debug line shows the whole statement with its literal values, since nothing
                // here is bound as a parameter.
                logger.debug(sql);
            }
                
            // This is the only insert that uses a plain Statement, because its column list changes
            // with the URL; every later insert uses a prepared statement.
            stmt.executeUpdate(sql);
            // The statement is closed and cleared so that the finally block, which closes stmt in
            // preference to pstmt, reaches pstmt for every later step.
            stmt.close();
            stmt = null;

            List tableData;
            ElementSelector es;
            ClassSelector cs;
            IDSelector ids;
            AttributeSelector as;
            PseudoClassSelector pcs;
            PseudoElementSelector pes;
            CombinedSelector combinedSelector;
            Iterator iterator;
            // Element selector entries come in pairs: the selector object, then its selector index
            // as an Integer.
            tableData = visitor.getElementSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + elementSelectorTableName +
                    " (theme, device, selector_index, element_name, project) " +
                    "values (?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                // Theme, device and project are bound once before the loop. JDBC keeps parameter
                // values across executeUpdate calls, so only the changing parameters are set for
                // each row.
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(5,project);
                // Each pass takes two entries, so the visitor's list length must be a multiple of
                // two.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    es = (ElementSelector) iterator.next();
                    Integer selectorIndex = (Integer) iterator.next();
                    pstmt.setInt(3,selectorIndex.intValue());
                    // A TypeSelector stores its type name. Any other element selector is stored as
                    // *, which retrieveObjectImpl turns back into the UniversalSelector singleton.
                    if (es instanceof TypeSelector) {
                        TypeSelector ts = (TypeSelector) es;
                        pstmt.setString(4,ts.getType());
                    } else {  // Must be a UniversalSelector
                        pstmt.setString(4,"*");
                    }
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getClassSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + classSelectorTableName +
                    " (theme, device, selector_index, sequence_index, style_class, project)" +
                    " values (?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(6,project);
                // Class selector entries come in threes: the selector, its position in the
                // sequence's optional selectors, then the selector index. The two integers are
                // read in that order but bound to columns 4 and 3.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    cs = (ClassSelector) iterator.next();
                    Integer sequenceIndex = (Integer) iterator.next();
                    Integer selectorIndex = (Integer) iterator.next();
                    pstmt.setInt(3,selectorIndex.intValue());
                    pstmt.setInt(4,sequenceIndex.intValue());
                    pstmt.setString(5,cs.getStyleClass());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getIdSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + idSelectorTableName +
                    " (theme, device, selector_index, sequence_index, style_id, project)" +
                    " values (?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(6,project);
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    // Uses the same three-entry layout as the class selectors: selector, sequence
                    // index, selector index.
                    ids = (IDSelector) iterator.next();
                    Integer sequenceIndex = (Integer) iterator.next();
                    Integer selectorIndex = (Integer) iterator.next();
                    pstmt.setInt(3,selectorIndex.intValue());
                    pstmt.setInt(4,sequenceIndex.intValue());
                    pstmt.setString(5,ids.getId());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getAttributeSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + attributeSelectorTableName +
                    " (theme, device, selector_index, sequence_index," +
                    " attribute_name, operator, attribute_value, project)" +
                    " values (?,?,?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(8,project);
                // Uses the same three-entry layout. The operator is stored as the int that
                // getOperator returns and is read back with getInt.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    as = (AttributeSelector) iterator.next();
                    Integer sequenceIndex = (Integer) iterator.next();
                    Integer selectorIndex = (Integer) iterator.next();
                    pstmt.setInt(3,selectorIndex.intValue());
                    pstmt.setInt(4,sequenceIndex.intValue());
                    pstmt.setString(5,as.getAttribute());
                    pstmt.setInt(6,as.getOperator());
                    pstmt.setString(7,as.getValue());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getPseudoClassSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + pseudoClassSelectorTableName +
                    " (theme, device, selector_ref, sequence_index," +
                    " identifier, parameter, project)" +
                    " values (?,?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(7,project);
                // Uses the same three-entry layout, but the selector index goes into the
                // selector_ref column. retrieveObjectImpl reads that column as the selector index.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    pcs = (PseudoClassSelector) iterator.next();
                    Integer sequenceIndex = (Integer) iterator.next();
                    Integer selectorRef = (Integer) iterator.next();
                    pstmt.setInt(3,selectorRef.intValue());
                    pstmt.setInt(4,sequenceIndex.intValue());
                    pstmt.setString(5,pcs.getIdentifier());
                    pstmt.setString(6,pcs.getParameter());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getPseudoElementSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + pseudoElementSelectorTableName +
                    " (theme, device, selector_ref,"+
                    " identifier, parameter, project)" +
                    " values (?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(6,project);
                // Pseudo-element entries are pairs with no sequence index. retrieveObjectImpl sets
                // the pseudo-element for a selector index directly on its sequence instead of
                // placing it in the optional list.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    pes = (PseudoElementSelector) iterator.next();
                    Integer selectorRef = (Integer) iterator.next();
                    pstmt.setInt(3,selectorRef.intValue());
                    pstmt.setString(4,pes.getIdentifier());
                    pstmt.setString(5,pes.getParameter());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getCombinedSelectorTableList();
            if (tableData != null) {
                sql = "insert into " + combinedSelectorTableName +
                    " (theme, device, selector_index,"+
                    " left_selector_ref, combinator, right_selector_ref, project)" +
                    " values (?,?,?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(7,project);
                // Combined selector entries come in fours: the selector, the right reference, the
                // left reference, then the selector index, which is the reverse of the column
                // order. Both references are selector indexes of other rows, and
                // retrieveObjectImpl resolves them from its selector slots.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    combinedSelector = (CombinedSelector) iterator.next();
                    Integer rightSelectorRef = (Integer) iterator.next();
                    Integer leftSelectorRef = (Integer) iterator.next();
                    Integer selectorIndex = (Integer) iterator.next();
                    pstmt.setInt(3,selectorIndex.intValue());
                    pstmt.setInt(4,leftSelectorRef.intValue());
                    pstmt.setInt(5,combinedSelector.getCombinator());
                    pstmt.setInt(6,rightSelectorRef.intValue());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getSelectorGroupTableList();
            if (tableData != null) {
                sql = "insert into " + selectorGroupTableName +
                    " (theme, device, rule_index, selector_ref, project)" +
                    " values (?,?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(5,project);
                // Selector group entries are pairs of rule index and selector reference, one row
                // for each selector in a rule's group. This list holds no selector objects.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    Integer ruleIndex = (Integer) iterator.next();
                    Integer selectorRef = (Integer) iterator.next();
                    pstmt.setInt(3,ruleIndex.intValue());
                    pstmt.setInt(4,selectorRef.intValue());
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            tableData = visitor.getRuleTableList();
            if (tableData != null) {
                sql = "insert into " + rulesTableName +
                    " (theme, device, rule_index, project)" +
                    " values (?,?,?,?)";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                pstmt = sqlConnection.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,deviceName);
                pstmt.setString(4,project);
                // Rule entries are single rule indexes. Only these rows tell retrieveObjectImpl
                // how many Rule objects to create.
                for (iterator = tableData.iterator(); iterator.hasNext(); ) {
                    int ruleIndex = ((Integer) iterator.next()).intValue();
                    pstmt.setInt(3,ruleIndex);
                    pstmt.executeUpdate();
                }
                pstmt.close();
            }

            // From here on, properties are written per rule position, independent of the visitor's
            // lists.
            int ruleCount = deviceTheme.getRuleCount();
            Rule rule = null;
            StyleProperties properties = null;
            JDBCStylePropertyTable table = null;
            // Each property table object supplies its own insert SQL and an array of accessors
            // that bind one rule's property values into the statement. The first four parameters
            // are the same key columns for every table.
            JDBCStylePropertyTable tables[] = 
                StylePropertyTables.getPropertyTables();

            for (int i = 0; i < tables.length; i++) {
                table = tables[i];
                // The prefix is set before the insert string is read, so the statement names this
                // accessor's table.
                table.setPrefix(prefix);

                String tableInsert = table.getInsertString();
            if (logger.isDebugEnabled()) {
                logger.debug(tableInsert);
            }
                // One prepared statement serves each table for every rule. Parameters 1 to 4
                // (project, theme, device, rule index) are set again for each rule.
                pstmt = sqlConnection.prepareStatement(tableInsert);
                for (int j = 0; j < ruleCount; j++) {
                    pstmt.setString(1, project);
                    pstmt.setString(2, name);
                    pstmt.setString(3, deviceName);
                    // The rule's position j in the theme is written as its rule index.
                    // retrieveObjectImpl reads this column back as a position in its rule list, so
                    // the two must agree; for example, the third rule gets index 2.
                    pstmt.setInt(4, j);
                    rule = deviceTheme.getRule(j);
                    properties = rule.getProperties();

                    // A rule with null properties gets no row in any property table. After
                    // retrieval it keeps the empty StandardStyleProperties that retrieveObjectImpl
                    // gives every rule.
                    if (null != properties) {
                        PropertyAccessor accessors[] = table.getPropertyAccessors();
                        for (int k = 0; k < accessors.length; k++) {
                            accessors[k].writeStyleValue(properties, pstmt);
                        }
                        // Only single-row tables run executeUpdate here, once for each rule that
                        // has properties. For a multi-row table, this method issues no update
                        // after the accessors write their values.
                        if (!table.isMultiRow()) {
                            pstmt.executeUpdate();
                        }
                    }
                }
                // Cleared so the finally block does not close this statement a second time.
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            }
        } catch (SQLException sqle) {
            // The exception is printed, logged and rethrown as a JDBCRepositoryException, so
            // callers see only the repository exception type.
            sqle.printStackTrace();
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // Only one statement is closed here: stmt if the failure came before the device theme
            // insert finished, otherwise the most recent pstmt. A failure while closing is itself
            // rethrown as a JDBCRepositoryException.
            try {
                if (stmt != null) {
                    stmt.close();
                } else if (pstmt != null) {
                    pstmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                               RepositoryObject object)
                               throws RepositoryException {
        // An update deletes every row for the theme's name and device, then adds the object afresh
        // through addObject. The identity is built from the object's current name and device.
        DeviceTheme deviceTheme = (DeviceTheme) object;
        DeviceThemeIdentity id = new DeviceThemeIdentity(deviceTheme.getName(),
                deviceTheme.getDeviceName());
        removeObject(connection,id);
        addObject(connection,object);
    }

    //javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                               RepositoryObjectIdentity identity)
    throws RepositoryException {

        // Deletes by theme, device and project, first from each of the ten tables in tableNames
        // and then from each style property table. The affected row counts are summed only for the
        // debug log.
        DeviceThemeIdentity id = (DeviceThemeIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection)
        connection).getConnection();
        Statement stmt = null;
        PreparedStatement pstmt = null;
        try {
            stmt = sqlConnection.createStatement();
            String themeName = JDBCAccessorHelper.quoteValue(id.getName());
            // The device's condition carries the project's too.
            String deviceName = JDBCAccessorHelper.quoteValue(id.getDeviceName())
                    + " and project = " + quotedProject(connection, id);
            String sql = null;
            int rows = 0;
            // A theme that is not stored is not an error; each delete simply affects zero rows.
            for (int i = 0; i < tableNames.length; i++) {
                sql = "delete from " + tableNames[i] +
                    " where theme = " + themeName +
                    " and device = "+ deviceName;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                rows += stmt.executeUpdate(sql);
            }
            JDBCStylePropertyTable tables[] = 
                StylePropertyTables.getPropertyTables();
            for (int i = 0; i < tables.length; i++) {
                // The prefix is set first so that getName returns this accessor's property table
                // name.
                tables[i].setPrefix(prefix);
                sql = "delete from " + tables[i].getName() +
                    " where theme = " + themeName +
                    " and device = " + deviceName;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                // A fresh Statement is created for each property table, after the one still open
                // from the previous step is closed.
                stmt.close();
                stmt = sqlConnection.createStatement();
                rows += stmt.executeUpdate(sql);
            }
            stmt.close();
            stmt = null;
           if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows removed from repository.");
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
                                      throws RepositoryException {

        // Removes every device theme under one theme, across all devices, by deleting on theme
        // name and project alone. It clears the same tables that removeObjectImpl clears.
        ThemeIdentity id = (ThemeIdentity) parent;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        Statement stmt = null;
        PreparedStatement pstmt = null;
        try {
            stmt = sqlConnection.createStatement();
            // The theme's condition carries the project's too.
            String themeName = JDBCAccessorHelper.quoteValue(id.getName())
                    + " and project = " + quotedProject(connection, id);
            String sql = null;
            int rows = 0;
            for (int i = 0; i < tableNames.length; i++) {
                sql = "delete from " + tableNames[i] +
                    " where theme = " + themeName;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                rows += stmt.executeUpdate(sql);
            }
            JDBCStylePropertyTable tables[] = 
                StylePropertyTables.getPropertyTables();
            for (int i = 0; i < tables.length; i++) {
                tables[i].setPrefix(prefix);
                sql = "delete from " + tables[i].getName() +
                    " where theme = " + themeName;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                stmt.close();
                stmt = sqlConnection.createStatement();
                rows += stmt.executeUpdate(sql);
            }
            stmt.close();
            stmt = null;
           if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows removed from repository.");
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    //javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                               RepositoryObjectIdentity identity)
    throws RepositoryException {
        // Rebuilds one device theme with a series of queries on one connection, each filtered by
        // theme, device and project. It returns null when there is no device theme row. Otherwise
        // it reads rules, then simple selector sequences, then combined selectors, then the links
        // from rules to selectors, and last the style properties.
        DeviceThemeIdentity id = (DeviceThemeIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        String sql;
        ResultSet rs;
        String themeName = JDBCAccessorHelper.quoteValue(id.getName());
        // The device's condition carries the project's too, in every query below.
        String deviceName = JDBCAccessorHelper.quoteValue(id.getDeviceName())
                + " and project = " + quotedProject(connection, id);
        String externalSSURL = null;
        DeviceTheme deviceTheme = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        // Slot i holds the selector whose selector_index is i. ensureCapacity pads the list with
        // nulls so any index can be set; the initial capacity is only a size hint.
        ArrayList selectors = new ArrayList(20); // guess at highest index
        String theme = null;
        String device = null;
        int selectorIndex;
        String elementName;
        int leftSelectorRef;
        int combinator;
        int rightSelectorRef;
        String attributeName;
        SimpleSelectorSequence sequence;

        try {
            stmt = sqlConnection.createStatement();

            sql = "select theme, device, external_style_sheet from " 
                + deviceThemeTableName 
                + " where theme = " + themeName 
                + " and device = " + deviceName;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rs = stmt.executeQuery(sql);
            // Only the external style sheet is read from the row. Theme and device come from the
            // identity, which the where clause has already matched.
            if (rs.next()) {
                theme = id.getName();
                device = id.getDeviceName();
                deviceTheme = new DeviceTheme(theme, device, rs.getString(3));
            } else {
                // With no row there is no such theme in this project, so null is returned without
                // reading the other tables; the finally block still closes the statement and its
                // result set.
                return null;
            }
            rs.close();

            sql = "select rule_index from " + rulesTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by rule_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            ArrayList rules = new ArrayList();
            Rule rule = null;
            // Creates one empty Rule per rule row, with an empty selector list and a
            // StandardStyleProperties for the property readers below to fill. Later steps use rule
            // indexes as positions in this list, so stored indexes must run from 0 without gaps;
            // with rows 0, 1 and 2, position 2 is the rule whose rule_index is 2.
            while (rs.next()) {
                rule = new Rule();
                rule.setSelectors(new ArrayList());
                rule.setProperties(new StandardStyleProperties());
                rules.add(rule);
            }
            // The rules list is attached now, and the later steps fill the same Rule objects in
            // place.
            deviceTheme.setRules(rules);
            rs.close();

            sql = "select selector_index, element_name from "
                    + elementSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            TypeSelector ts;
            UniversalSelector us;
            // Each element selector row starts a new SimpleSelectorSequence at its selector index.
            // An element name of * maps to the shared UniversalSelector, and any other name to a
            // new TypeSelector. For example, rows (0, p) and (2, *) give slots [seq(p), null,
            // seq(*)].
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                elementName = rs.getString(2);
                // Pads the list so that setting at selectorIndex does not throw
                // IndexOutOfBoundsException.
                ensureCapacity(selectors, selectorIndex);
                sequence = new SimpleSelectorSequence();
                if ("*".equals(elementName)) {
                    us = UniversalSelector.getSingleton();
                    sequence.setElementSelector(us);
                } else {
                    ts = new TypeSelector();
                    ts.setType(elementName);
                    sequence.setElementSelector(ts);
                }
                selectors.set(selectorIndex, sequence);
            }
            rs.close();

            // the index is used to share the ClassSelector with AttributeSelector,
            // IDSelector, and PseudoClassSelector
            int sequenceIndex;
            String styleClass;
            ClassSelector cs;
            // Class, ID, attribute and pseudo-class rows all write into the same optional selector
            // list of the sequence at their selector index, each at its own sequence_index. Rows
            // of different kinds therefore interleave in that one list.
            sql = "select selector_index, sequence_index, style_class from "
                    + classSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_index, sequence_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                sequenceIndex = rs.getInt(2);
                styleClass = rs.getString(3);
                ensureCapacity(selectors, selectorIndex);
                sequence = (SimpleSelectorSequence)selectors.get(selectorIndex);
                // When no element selector row made a sequence for this index, a bare sequence is
                // created here.
                if (sequence == null) {
                    sequence = new SimpleSelectorSequence();
                    selectors.set(selectorIndex, sequence);
                }
                // The cast needs an ArrayList; the lists this method creates for sequences are
                // ArrayLists.
                ArrayList optional = (ArrayList) sequence.getOptionalSelectors();
                if (optional == null) {
                    optional = new ArrayList(5);
                    sequence.setOptionalSelectors(optional);
                }
                // For example, an empty optional list with sequence_index 2 becomes [null, null,
                // cs].
                ensureCapacity(optional, sequenceIndex);
                cs = new ClassSelector();
                cs.setStyleClass(styleClass);
                optional.set(sequenceIndex, cs);
            }
            rs.close();

            sql = "select selector_index, sequence_index, style_id from "
                    + idSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_index, sequence_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            String styleID;
            IDSelector is;
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                sequenceIndex = rs.getInt(2);
                styleID = rs.getString(3);
                ensureCapacity(selectors, selectorIndex);
                // Uses the same lookup-or-create steps as for class selectors.
                sequence = (SimpleSelectorSequence)selectors.get(selectorIndex);
                if (sequence == null) {
                    sequence = new SimpleSelectorSequence();
                    selectors.set(selectorIndex, sequence);
                }
                ArrayList optional = (ArrayList) sequence.getOptionalSelectors();
                if (optional == null) {
                    optional = new ArrayList(5);
                    sequence.setOptionalSelectors(optional);
                }
                ensureCapacity(optional, sequenceIndex);
                is = new IDSelector();
                is.setId(styleID);
                optional.set(sequenceIndex, is);
            }
            rs.close();

            sql = "select selector_index, sequence_index, attribute_name,"
                    + " operator, attribute_value from "
                    + attributeSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_index, sequence_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            AttributeSelector as;
            String attributeValue;
            int operator;
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                sequenceIndex = rs.getInt(2);
                attributeName = rs.getString(3);
                operator = rs.getInt(4);
                attributeValue = rs.getString(5);
                ensureCapacity(selectors, selectorIndex);
                // Uses the same lookup-or-create steps, for the sequence and then for its optional
                // list.
                sequence = (SimpleSelectorSequence)selectors.get(selectorIndex);
                if (sequence == null) {
                    sequence = new SimpleSelectorSequence();
                    selectors.set(selectorIndex, sequence);
                }
                ArrayList optional = (ArrayList) sequence.getOptionalSelectors();
                if (optional == null) {
                    optional = new ArrayList(5);
                    sequence.setOptionalSelectors(optional);
                }
                ensureCapacity(optional, sequenceIndex);
                as = new AttributeSelector();
                as.setAttribute(attributeName);
                as.setOperator(operator);
                as.setValue(attributeValue);
                optional.set(sequenceIndex, as);
            }
            rs.close();

            // The selector_ref column holds the selector index here, as addObjectImpl writes it.
            sql = "select selector_ref, sequence_index, identifier, parameter from "
                    + pseudoClassSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_ref, sequence_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            String identifier;
            String parameter;
            PseudoClassSelector pcs;
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                sequenceIndex = rs.getInt(2);
                identifier = rs.getString(3);
                parameter = rs.getString(4);
                ensureCapacity(selectors, selectorIndex);
                sequence = (SimpleSelectorSequence)selectors.get(selectorIndex);
                if (sequence == null) {
                    sequence = new SimpleSelectorSequence();
                    selectors.set(selectorIndex, sequence);
                }
                ArrayList optional = (ArrayList) sequence.getOptionalSelectors();
                if (optional == null) {
                    optional = new ArrayList(5);
                    sequence.setOptionalSelectors(optional);
                }
                ensureCapacity(optional, sequenceIndex);
                pcs = new PseudoClassSelector();
                pcs.setIdentifier(identifier);
                pcs.setParameter(parameter);
                optional.set(sequenceIndex, pcs);
            }
            rs.close();

            sql = "select selector_ref, identifier, parameter from "
                    + pseudoElementSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_ref";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            PseudoElementSelector pes;
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                identifier = rs.getString(2);
                parameter = rs.getString(3);
                // A pseudo-element is not placed in the optional list; it is set on the sequence,
                // so a second row for the same selector index replaces the first.
                ensureCapacity(selectors, selectorIndex);
                sequence = (SimpleSelectorSequence)selectors.get(selectorIndex);
                if (sequence == null) {
                    sequence = new SimpleSelectorSequence();
                    selectors.set(selectorIndex, sequence);
                }
                pes = new PseudoElementSelector();
                pes.setIdentifier(identifier);
                pes.setParameter(parameter);
                sequence.setPseudoElementSelector(pes);
            }
            rs.close();

            // Removes a leading null from each sequence's optional list. For example, optional
            // selectors stored at indexes 1 and 2 give [null, a, b], which becomes [a, b]. Only
            // index 0 is checked, so a null gap later in the list stays.
            Iterator iter = selectors.iterator();
            SimpleSelectorSequence sss;
            Object first;
            List optionalSelectors;
            while (iter.hasNext()) {
                sss = (SimpleSelectorSequence) iter.next();
                // Slots without a simple sequence are still null at this point, because combined
                // selectors are read only after this pass.
                if (sss != null) { // null for combined selectors
                    optionalSelectors = sss.getOptionalSelectors();
                    if (optionalSelectors != null && !optionalSelectors.isEmpty()) {
                        first = optionalSelectors.get(0);
                        if (first == null) { // unused first sequence_index for combined
                            optionalSelectors.remove(0);
                        }
                    }
                }
            }

            CombinedSelector cos;
            // the selector_index in the table referenced by this query is used to
            // share the CombinedSelector with left_selector_ref and right_selector_ref
            // in other combined selectors
            sql = "select selector_index, left_selector_ref, combinator, right_selector_ref from "
                    + combinedSelectorTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by selector_index";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            SimpleSelectorSequence leftSel;
            Selector rightSel;
            // Each combined selector replaces whatever was in its own slot. The left reference
            // must point at a SimpleSelectorSequence or the cast fails, while the right one may
            // point at any Selector. Rows come in selector_index order, so a right reference to
            // another combined selector finds it only if that selector has a lower index;
            // otherwise it finds the slot's earlier content.
            while (rs.next()) {
                selectorIndex = rs.getInt(1);
                leftSelectorRef = rs.getInt(2);
                combinator = rs.getInt(3);
                rightSelectorRef = rs.getInt(4);
                // Padding here lets a combined selector take an index that no simple selector
                // used.
                ensureCapacity(selectors, selectorIndex);
                cos = new CombinedSelector();
                leftSel = (SimpleSelectorSequence) selectors.get(leftSelectorRef);
                cos.setLeft(leftSel);
                cos.setCombinator(combinator);
                rightSel = (Selector) selectors.get(rightSelectorRef);
                cos.setRight(rightSel);
                selectors.set(selectorIndex, cos);
            }
            rs.close();

            // the rule_index here is used to join the rules relation to this
            // selector_group relation and to the properties relations.
            int ruleIndex;
            int selectorRef;
            sql = "select rule_index, selector_ref from "
                    + selectorGroupTableName
                    + " where theme = " + themeName
                    + " and device = " + deviceName
                    + " order by rule_index, selector_ref";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.close();
            stmt = sqlConnection.createStatement();
            rs = stmt.executeQuery(sql);
            // XXX what about handling rules we've gotten already,
            // or rules which we don't get at all
            while (rs.next()) {
                // Each selector_ref picks a slot from the selectors list and appends it to the
                // rule at position rule_index. Rows are sorted by selector_ref within a rule, so
                // that is the order of the rule's selector group. A rule index beyond the rules
                // list throws IndexOutOfBoundsException.
                ruleIndex = rs.getInt(1);
                selectorRef = rs.getInt(2);
                rule = (Rule)rules.get(ruleIndex);
                rule.getSelectors().add(selectors.get(selectorRef));
            }
            rs.close();

            //
            // Now that we have the rules and selectors, we can read the
            // properties for each of the rules.
            //

            JDBCStylePropertyTable tables[] = 
                StylePropertyTables.getPropertyTables();
            JDBCStylePropertyTable table = null;
            StyleProperties properties = null;
            rule = null;

            for (int i = 0; i < tables.length; i++) {
                table = tables[i];
                // The prefix is set before getSelectString is read, so the query names this
                // accessor's table.
                table.setPrefix(prefix);
                String selectSQL = table.getSelectString();
                if (logger.isDebugEnabled()) {
                    logger.debug(selectSQL);
                }
                pstmt = sqlConnection.prepareStatement(selectSQL);
                // The parameters are project, theme and device. The project is fetched as a plain
                // string here, not through quotedProject, because it is bound rather than
                // concatenated.
                pstmt.setString(1, ((JDBCRepositoryConnection) connection)
                        .getProjectName(id));
                pstmt.setString(2, theme);
                pstmt.setString(3, device);
                rs = pstmt.executeQuery();
                while (rs.next()){
                    // Column 4 of each row is the rule index, used as a position in the rules
                    // list. Every accessor of the table then reads its value from the same row
                    // into that rule's properties. A table with several rows per rule has
                    // readStyleValue called again on the same properties object for each of those
                    // rows.
                    ruleIndex = rs.getInt(4);
                    rule = (Rule)rules.get(ruleIndex);
                    properties = rule.getProperties();
                    PropertyAccessor accessors[] = table.getPropertyAccessors();
                    for (int j = 0; j < accessors.length; j++) {
                        accessors[j].readStyleValue(properties, rs);
                    }
                }
                // Closing the statement also closes its result set.
                pstmt.close();
                pstmt = null;
            }

            deviceTheme.setRules(rules);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                // Both statements are closed here if still open. After a normal run pstmt is
                // already null and only stmt remains.
                if (stmt != null) {
                    stmt.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }

        return deviceTheme;
    }

    /**
     * The project of the rows of an object, as an SQL literal: the project
     * of its identity, or the default project if the identity is null.
     */
    private static String quotedProject(RepositoryConnection connection,
                                        RepositoryObjectIdentity identity) {
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        return JDBCAccessorHelper.quoteValue(identity == null
                ? jdbcConnection.getJDBCRepository().getDefaultProjectName()
                : jdbcConnection.getProjectName(identity));
    }

    private void ensureCapacity(Vector v, int newSize) {
        // Vector.setSize pads with nulls; for example, size 2 with newSize 4 grows to size 5, so
        // index 4 becomes valid.
        if (v.size() < newSize + 1) {
            v.setSize(newSize + 1);
        }
    }

    private void ensureCapacity(List list, int newSize) {
        // Appends nulls until newSize is a valid index; for example, size 1 with newSize 3 adds
        // three nulls to reach size 4. A list that is already long enough is left unchanged.
        while (list.size() < newSize + 1) {
            list.add(null);
        }
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                RepositoryObjectIdentity identity,
                                String newName) throws RepositoryException {
        // Renames by rewriting the THEME column in every row for the old theme name, this device
        // and this project, first across the ten tables and then in each style property table.
        // Rows of the same theme under other devices keep the old name.
        DeviceThemeIdentity id = (DeviceThemeIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            String themeName = JDBCAccessorHelper.quoteValue(id.getName());
            // As in removeObjectImpl, the project condition is carried on the device literal,
            // giving where THEME=T and DEVICE=D and PROJECT=P.
            String themeDevice = JDBCAccessorHelper.quoteValue(id.getDeviceName())
                    + " and PROJECT=" + quotedProject(connection, id);
            String quotedNewName = JDBCAccessorHelper.quoteValue(newName);
            String sql = null;
            int rows = 0;
            for (int i = 0; i < tableNames.length; i++) {
                sql = "update " + tableNames[i] 
                    + " set THEME=" + quotedNewName
                    + " where THEME=" + themeName
                    + " and DEVICE=" + themeDevice;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                rows += stmt.executeUpdate(sql);
            }
            JDBCStylePropertyTable tables[] = 
                StylePropertyTables.getPropertyTables();
            for (int i = 0; i < tables.length; i++) {
                // The prefix is set first so that getName returns this accessor's property table
                // name.
                tables[i].setPrefix(prefix);
                sql = "update " + tables[i].getName() +
                    " set THEME=" + quotedNewName
                    + " where THEME=" + themeName
                    + " and DEVICE=" + themeDevice;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                // A new Statement is created for each property table, after the previous one is
                // closed, as in the delete methods.
                stmt.close();
                stmt = sqlConnection.createStatement();
                rows += stmt.executeUpdate(sql);
            }
           if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows updated in repository.");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                            RepositoryObjectIdentity srcIdentity,
                            RepositoryObjectIdentity dstIdentity)
                            throws RepositoryException {
        // The source is fetched through retrieveObject. A new DeviceTheme under the destination
        // name and device then takes the source's external style sheet URL and its rules, and
        // addObject writes it.
        DeviceTheme original = (DeviceTheme)retrieveObject(
                connection,srcIdentity);
        DeviceThemeIdentity dstId = (DeviceThemeIdentity)dstIdentity;
        DeviceTheme copy = new DeviceTheme(dstId.getName(),
                dstId.getDeviceName(), original.getExternalStyleSheetURL());
        copy.setName(dstId.getName());
        // The new list holds the same Rule objects as the original theme, not copies of them.
        List rules = new ArrayList();
        for (int i = 0; i < original.getRuleCount(); i++) {
            rules.add(original.getRule(i));
        }
        copy.setRules(rules);

        addObject(connection,copy);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
                                            RepositoryConnection connection,
                                            RepositoryObjectIdentity parent)
                                            throws RepositoryException {
        // Lists device theme identities without loading full themes. With a parent theme, the
        // query matches that theme name in the parent's project; with no parent, it returns every
        // device theme in the default project.
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        String sql = null;
        if (parent != null) {
            ThemeIdentity parentId = (ThemeIdentity)parent;
            sql = "select THEME, DEVICE from " + deviceThemeTableName +
                " where THEME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName()) +
                " and PROJECT=" + quotedProject(connection, parentId);
        } else {
            sql = "select THEME, DEVICE from " + deviceThemeTableName +
                " where PROJECT=" + quotedProject(connection, null);
        }
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // The enumeration reads from the open result set, and each item becomes a
            // DeviceThemeIdentity built from columns 1 and 2 (theme and device).
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
            protected Object getData() throws RepositoryException {
                try {
                    Object o = new DeviceThemeIdentity(this.rs.getString(1),
                            this.rs.getString(2));
                    return o;
                } catch (SQLException e) {
                    logger.error(e.getMessage(), e);
                    throw new JDBCRepositoryException(e);
                }
            }
            };
            // Clearing stmt keeps the finally block from closing it, which would also close the
            // result set the enumeration still reads. The statement stays open after this method
            // returns.
            stmt = null;
            return enumeration;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(
                                            RepositoryConnection connection,
                                            RepositoryObjectIdentity parent)
                                            throws RepositoryException {
        // The parent must be a non-null ThemeIdentity, because its name is read without a null
        // check. Returns every theme and device identity for that theme in its project, or an
        // empty list if there are none.
        ThemeIdentity parentId = (ThemeIdentity)parent;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        String sql =
        "select THEME, DEVICE from " + deviceThemeTableName +
        " where THEME=" +
        JDBCAccessorHelper.quoteValue(parentId.getName()) +
        " and PROJECT=" + quotedProject(connection, parentId);
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();
            Object o = null;
            while (rs.next()) {
                o = new DeviceThemeIdentity(rs.getString(1), rs.getString(2));
                collection.add(o);
            }
            // The finally block still runs after this return; it closes the statement, and with it
            // the result set, once the list is built.
            return collection;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        // Collects the identities first and closes the statement, then loads each device theme in
        // turn through retrieveObject. The themes come back in the order the query returned their
        // identities.
        ThemeIdentity parentId = (ThemeIdentity)parent;
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();
        String sql = "select THEME, DEVICE from " + deviceThemeTableName +
            " where THEME=" +
            JDBCAccessorHelper.quoteValue(parentId.getName()) +
            " and PROJECT=" + quotedProject(connection, parentId);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();
            Object o = null;
            while (rs.next()) {
                o = new DeviceThemeIdentity(rs.getString(1), rs.getString(2));
                collection.add(o);
            }
            // The statement is closed before the per-theme lookups, so this result set is not open
            // while retrieveObject runs its own queries on the same connection.
            stmt.close();
            List deviceThemes = new ArrayList();
            DeviceThemeIdentity id;
            for (Iterator iterator = collection.iterator();
                 iterator.hasNext(); ) {
                id = (DeviceThemeIdentity) iterator.next();
                deviceThemes.add(retrieveObject(connection,id));
            }
            return deviceThemes;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }  finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // javadoc inherited, but not implemented
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
    throws RepositoryException {
        // Throws whatever the arguments are, so device themes cannot be moved from one parent
        // theme to another through this accessor.
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on DeviceThemes");
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
    RepositoryObjectIdentity identity)
    throws RepositoryException {

        // The lock key is the class name DeviceTheme, the theme name and the device name; the
        // project is not part of it.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
        connection;
        DeviceThemeIdentity id = (DeviceThemeIdentity)identity;

        String className = "DeviceTheme";
        String objectName = id.getName();
        String uniqueKey = id.getDeviceName();

        jdbcConnection.lock(className,objectName,uniqueKey);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
    RepositoryObjectIdentity identity)
    throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
        connection;
        DeviceThemeIdentity id = (DeviceThemeIdentity)identity;

        String className = "DeviceTheme";
        String objectName = id.getName();
        String uniqueKey = id.getDeviceName();

        // Releases the lock with the same three-part key that lockObject uses, so the two must
        // stay in step.
        jdbcConnection.unlock(className,objectName,uniqueKey);
    }

    /**
     * Enumerate the distinct names of Device Themes across all devices in
     * this repository.
     * @param  connection The current repository connection
     * @return  A repository enumeration containing the distinct name of
     *          device themes in the current repository.
     */
    public RepositoryEnumeration enumerateThemeNames(RepositoryConnection connection)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        // Delegates to the connection to select the distinct values of the THEME column from the
        // device theme table.
        return jdbcConnection.selectUniqueValues("THEME",
                deviceThemeTableName);
    }

    /**
     * Enumerates the names of Device Themes associated with a
     * given device in this repository.
     */
    public RepositoryEnumeration enumerateDevicesThemes(
            RepositoryConnection connection, final String deviceName)
            throws RepositoryException {
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();

        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Returns the theme names for one device in the default project, sorted by name.
            stmt = sqlConnection.createStatement();
            String sql = "select THEME from " + 
                    deviceThemeTableName + " where" +
                    " DEVICE = " + JDBCAccessorHelper.quoteValue(deviceName) +
                    " and PROJECT = " + quotedProject(connection, null) +
                    " order by THEME";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rs = stmt.executeQuery(sql);
            // StringEnumeration is given the open result set, so the statement is not closed on
            // this path.
            return new StringEnumeration(rs);
        } catch (SQLException sqle) {
            // The statement is closed here only on failure. A failure while closing is only
            // logged, and the original exception is the one rethrown.
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle2) {
               logger.error(sqle2.getMessage(), sqle2);
            }
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }

    /**
     * Enumerates the devices associated with themes for a given name
     * in this repository.
     */
    public RepositoryEnumeration enumerateThemesDevices(
            RepositoryConnection connection, final String themesName)
            throws RepositoryException {
        Connection sqlConnection = ((JDBCRepositoryConnection)
                connection).getConnection();

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = sqlConnection.createStatement();
            // Returns the device names for one theme name in the default project, sorted by
            // device; this is the counterpart of enumerateDevicesThemes.
            String sql = "select DEVICE from " + 
                    deviceThemeTableName + " where" +
                    " THEME = " + JDBCAccessorHelper.quoteValue(themesName) +
                    " and PROJECT = " + quotedProject(connection, null) +
                    " order by DEVICE";
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rs = stmt.executeQuery(sql);
            // As in enumerateDevicesThemes, the statement stays open for the returned enumeration,
            // and only the failure path closes it.
            return new StringEnumeration(rs);
        } catch (SQLException sqle) {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException sqle2) {
               logger.error(sqle2.getMessage(), sqle2);
            }
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }
}
