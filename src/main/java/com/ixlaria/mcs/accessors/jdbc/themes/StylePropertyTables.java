package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * The tables in which the style properties of the rules of a device theme
 * are stored.
 */
public class StylePropertyTables {

    /**
     * The tables; a table of list items follows the table of its property.
     */
    private static final JDBCStylePropertyTable[] tables = {
        new AuralPropertiesTable(),
        new BackgroundPropertiesTable(),
        new BorderPropertiesTable(),
        new BoxPropertiesTable(),
        new ChartPropertiesTable(),
        new MarinerChartFGColorsListTable(),
        new DynamicVisualPropertiesTable(),
        new FontPropertiesTable(),
        new FontFamilyListTable(),
        new FormPropertiesTable(),
        new GeneralPropertiesTable(),
        new ImagePropertiesTable(),
        new LayoutPropertiesTable(),
        new LinkPropertiesTable(),
        new ListPropertiesTable(),
        new MenuPropertiesTable(),
        new TextPropertiesTable()
    };

    private StylePropertyTables() {
    }

    public static JDBCStylePropertyTable[] getPropertyTables() {
        return tables;
    }
}
