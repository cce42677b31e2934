/*
 * Turns a Timer start tag's class, duration, expr and id attributes into a TimerAttributes object
 * and creates a matching TimerElement, following the same null-checked copy pattern as the other
 * element handlers.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TimerAttributes;
import com.ixlaria.mcs.papi.TimerElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The TimerElementHandler parses the PAPI element Timer.
 */
public class TimerElementHandler
  extends AbstractElementHandler {

  /**
   * Copyright mark.
   */
  private static String mark =
"(c) Acme Corp 2001. All Rights Reserved.";

  // Javadoc inherited
  public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
    // New object per call, so no timer values carry over between tags.
    return new TimerAttributes();
  }

  // Javadoc inherited
  public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
    return new TimerElement();
  }

  // Javadoc inherited
  public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                       Attributes attributes,
                                       PAPIAttributes papiAttributes)
    throws SAXException {

    // Fails with ClassCastException unless the object passed in is a TimerAttributes.
    TimerAttributes timerAttributes =
      (TimerAttributes) papiAttributes;
    String attrValue;

    attrValue = attributes.getValue("", "class");
    if (null != attrValue) {
      timerAttributes.setStyleClass(attrValue);
    }
    // duration is kept as the raw string; for example duration="30" is stored as "30", and no
    // number parsing or range check happens here.
    attrValue = attributes.getValue("", "duration");
    if (null != attrValue) {
      timerAttributes.setDuration(attrValue);
    }
    // Like every lookup here, this uses the empty namespace URI; a null result means the attribute
    // is absent and the setter is not called.
    attrValue = attributes.getValue("", "expr");
    if (null != attrValue) {
      timerAttributes.setExpr(attrValue);
    }
    attrValue = attributes.getValue("", "id");
    if (null != attrValue) {
      timerAttributes.setId(attrValue);
    }

    // Debug the optional values of the attributes.
    if  (logger.isDebugEnabled()) {
      // Logs all four values read back through the getters, only when debug is on, so absent
      // attributes show the getter's default.
      logger.debug("setStyleClass ("
        + timerAttributes.getStyleClass() + ")");
      logger.debug("setDuration ("
        + timerAttributes.getDuration() + ")");
      logger.debug("setExpr ("
        + timerAttributes.getExpr() + ")");
      logger.debug("setId ("
        + timerAttributes.getId() + ")");
    }

  }

  // Javadoc inherited
  public boolean hasMixedContentModel() {
    // false marks Timer as not having a mixed content model.
    return false;
  }

  // Logger for this class.
  private final static LogDispatcher logger =
    LocalizationFactory.createLogger(TimerElementHandler.class);}
