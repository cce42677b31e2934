package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * The JSP 1.2 include tag.
 */
public class IncludeTag
extends com.ixlaria.mcs.jsp.jsp1_1.IncludeTag implements TryCatchFinally {

  /**
   * The copy right statement.
   */
  private static final String mark =
        "(c) Acme Software Inc 2003. All Rights Reserved.";

  /**
   * Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(IncludeTag.class);
  
}
