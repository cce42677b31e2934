package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.utilities.ClassPool;

public class RowIteratorPaneContext
          extends IteratorPaneContext {

  private static final String mark =
    "(c) Example Corp 2001. All Rights Reserved.";

  /**
   * The pool key that uniquely identifies this class within the pool.
   */
  public static final ClassPool.Key poolKey =
          registerPoolClass(RowIteratorPaneContext.class);

  /**
   * The active attributes for Pane specific attributes.
   */
  private RowIteratorPaneAttributes attributes =
          new RowIteratorPaneAttributes();

  // javadoc inherited
  public ClassPool.Key getPoolKey() {
    return poolKey;
  }

  // javadoc inherited
  public void release() {
    // The attributes object is kept across pooled uses, so its values are cleared before release.
    attributes.resetAttributes();
    super.release();
  }

  // javadoc inherited
  public RowIteratorPaneAttributes getAttributes() {
    return attributes;
  }

}
