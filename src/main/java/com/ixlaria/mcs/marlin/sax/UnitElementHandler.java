package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.UnitAttributes;
import com.ixlaria.mcs.papi.UnitElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The UnitElementHandler parses the PAPI element Unit.
 */
public class UnitElementHandler
  extends AbstractElementHandler {

  /**
   * Copyright mark.
   */
  private static String mark =
"(c) Acme Corp 2001. All Rights Reserved.";

  // Javadoc inherited
  public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
    // A fresh UnitAttributes per call. This element reads no markup attributes into it.
    return new UnitAttributes();
  }

  // Javadoc inherited
  public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
    // A new element per call, so units never share an instance.
    return new UnitElement();
  }

  // Javadoc inherited
  public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                       Attributes attributes,
                                       PAPIAttributes papiAttributes)
    throws SAXException {

    UnitAttributes unitAttributes =
      (UnitAttributes) papiAttributes;

    // The unit element has no attributes to debug.
    if  (logger.isDebugEnabled()) {
    }
  }

  // Javadoc inherited
  public boolean hasMixedContentModel() {
    // Unit is reported as having mixed content, so text may sit alongside child elements.
    return true;
  }

  // Logger for this class.
  private final static LogDispatcher logger =
    LocalizationFactory.createLogger(UnitElementHandler.class);}
