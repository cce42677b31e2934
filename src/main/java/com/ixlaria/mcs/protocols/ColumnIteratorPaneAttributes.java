package com.ixlaria.mcs.protocols;

/**
 * The attributes of a column iterator pane, which uses the tag name "pane".
 */
public class ColumnIteratorPaneAttributes extends PaneAttributes {
}
