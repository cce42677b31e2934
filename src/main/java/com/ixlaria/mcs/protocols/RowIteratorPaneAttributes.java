package com.ixlaria.mcs.protocols;

/**
 * The attributes of a row iterator pane, which uses the tag name "pane".
 */

public class RowIteratorPaneAttributes extends PaneAttributes {

  private static String mark =
    "(c) Example Corp 2000. All Rights Reserved.";

  /**
   * The default constructor.
   */
  public RowIteratorPaneAttributes() {
    initialise();
  }

  public void resetAttributes() {
    // The superclass reset runs first, then the tag name is set back to "pane".
    super.resetAttributes();
    initialise();
  }

    /**
   * Intialises the pane's attributes with default values.
   */
  private void initialise() {
    // Set the Pane's tag name.
    setTagName("pane");
  }

}
