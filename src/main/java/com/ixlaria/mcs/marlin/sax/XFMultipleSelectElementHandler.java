/*
 * Builds the PAPI objects for an xf-multiple-select element from its SAX start tag.
 * createPAPIElement and createPAPIAttributes each return a new object, and
 * initializePAPIAttributes looks up thirty attribute names with no namespace and copies each one
 * found onto the matching setter of the attributes object. Every value is passed on as the raw
 * string from the tag, with no parsing at this point. Attributes missing from the tag leave their
 * property as the new object had it, and debug logging then echoes all thirty properties.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFMultipleSelectAttributes;
import com.ixlaria.mcs.papi.XFMultipleSelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the handling the xf-multiple-select element
 * SAX events.  Manages all the state required for
 * the XFMultipleSelectElement.
 */
public class XFMultipleSelectElementHandler
        extends AbstractElementHandler {

  /**
   * Copyright mark
   */
  private static String mark =
          "(c) Sample Corp 2001. All Rights Reserved.";

  /**
   * Logger for this class
   */
  private static LogDispatcher logger =
          new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFMultipleSelectElementHandler");

    /**
     * Returns a new attributes object on every call without reading the context;
     * initializePAPIAttributes is what fills it.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new XFMultipleSelectAttributes();
    }

    /**
     * Returns a new element on every call and ignores the context, so each xf-multiple-select tag
     * gets its own element.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new XFMultipleSelectElement();
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
        throws SAXException {

        // The cast needs the XFMultipleSelectAttributes that createPAPIAttributes returns; any
        // other PAPIAttributes type throws ClassCastException before anything is copied.
        XFMultipleSelectAttributes selectAttributes =
            (XFMultipleSelectAttributes)papiAttributes;

        // Set state if saxAttributes notNull
        String attribute = null;

        // accesskey
        attribute = saxAttributes.getValue("", "accesskey");
        // Each lookup below uses the empty namespace URI and the exact local name, so only
        // attributes without a namespace are found and names are case-sensitive. For example,
        // accessKey or captionpane would not match and would return null, leaving that property
        // unset.
        if (attribute != null) {
            selectAttributes.setAccessKey(attribute);
        }

        // active
        attribute = saxAttributes.getValue("", "active");
        // active is stored as the tag's string, for example "true" stays the text "true"; this
        // method does not interpret it as a boolean.
        if (attribute != null) {
            selectAttributes.setActive(attribute);
        }

        // caption
        attribute = saxAttributes.getValue("", "caption");
        if (attribute != null) {
            selectAttributes.setCaption(attribute);
        }

        // captionPane
        attribute = saxAttributes.getValue("", "captionPane");
        if (attribute != null) {
            selectAttributes.setCaptionPane(attribute);
        }

        // class
        attribute = saxAttributes.getValue("", "class");
        // The XML attribute class is stored through setStyleClass rather than a setter named after
        // it.
        if (attribute != null) {
            selectAttributes.setStyleClass(attribute);
        }

        // entryPane
        attribute = saxAttributes.getValue("", "entryPane");
        if (attribute != null) {
            selectAttributes.setEntryPane(attribute);
        }

        // errmsg
        attribute = saxAttributes.getValue("", "errmsg");
        // A value that is present but empty, such as errmsg="", is not null, so the setter still
        // receives an empty string.
        if (attribute != null) {
            selectAttributes.setErrmsg(attribute);
        }

        // expr
        attribute = saxAttributes.getValue("", "expr");
        if (attribute != null) {
            selectAttributes.setExpr(attribute);
        }

        // help
        attribute = saxAttributes.getValue("", "help");
        if (attribute != null) {
            selectAttributes.setHelp(attribute);
        }

        // id
        attribute = saxAttributes.getValue("", "id");
        if (attribute != null) {
            selectAttributes.setId(attribute);
        }

        // initial
        attribute = saxAttributes.getValue("", "initial");
        if (attribute != null) {
            selectAttributes.setInitial(attribute);
        }

        // name
        attribute = saxAttributes.getValue("", "name");
        if (attribute != null) {
            selectAttributes.setName(attribute);
        }

        // onblur
        attribute = saxAttributes.getValue("", "onblur");
        // Event-handler attributes from onblur to onselect are copied verbatim as strings; this
        // method does not check or change their content.
        if (attribute != null) {
            selectAttributes.setOnBlur(attribute);
        }

        // onchange
        attribute = saxAttributes.getValue("", "onchange");
        if (attribute != null) {
            selectAttributes.setOnChange(attribute);
        }

        // onclick
        attribute = saxAttributes.getValue("", "onclick");
        if (attribute != null) {
            selectAttributes.setOnClick(attribute);
        }

        // ondblclick
        attribute = saxAttributes.getValue("", "ondblclick");
        // The XML name ondblclick maps to setOnDoubleClick, so a search for the attribute name
        // will not find its setter by spelling alone.
        if (attribute != null) {
            selectAttributes.setOnDoubleClick(attribute);
        }

        // onfocus
        attribute = saxAttributes.getValue("", "onfocus");
        if (attribute != null) {
            selectAttributes.setOnFocus(attribute);
        }

        // onkeydown
        attribute = saxAttributes.getValue("", "onkeydown");
        if (attribute != null) {
            selectAttributes.setOnKeyDown(attribute);
        }

        // onkeypress
        attribute = saxAttributes.getValue("", "onkeypress");
        if (attribute != null) {
            selectAttributes.setOnKeyPress(attribute);
        }

        // onkeyup
        attribute = saxAttributes.getValue("", "onkeyup");
        if (attribute != null) {
            selectAttributes.setOnKeyUp(attribute);
        }

        // onmousedown
        attribute = saxAttributes.getValue("", "onmousedown");
        if (attribute != null) {
            selectAttributes.setOnMouseDown(attribute);
        }

        // onmousemove
        attribute = saxAttributes.getValue("", "onmousemove");
        if (attribute != null) {
            selectAttributes.setOnMouseMove(attribute);
        }

        // onmouseout
        attribute = saxAttributes.getValue("", "onmouseout");
        if (attribute != null) {
            selectAttributes.setOnMouseOut(attribute);
        }

        // onmouseover
        attribute = saxAttributes.getValue("", "onmouseover");
        if (attribute != null) {
            selectAttributes.setOnMouseOver(attribute);
        }

        // onmouseup
        attribute = saxAttributes.getValue("", "onmouseup");
        if (attribute != null) {
            selectAttributes.setOnMouseUp(attribute);
        }

        // onselect
        attribute = saxAttributes.getValue("", "onselect");
        if (attribute != null) {
            selectAttributes.setOnSelect(attribute);
        }

        // prompt
        attribute = saxAttributes.getValue("", "prompt");
        if (attribute != null) {
            selectAttributes.setPrompt(attribute);
        }

        // shortcut
        attribute = saxAttributes.getValue("", "shortcut");
        if (attribute != null) {
            selectAttributes.setShortcut(attribute);
        }

        // tabindex
        attribute = saxAttributes.getValue("", "tabindex");
        // tabindex stays a string: tabindex="3" is stored as "3", and a non-numeric value such as
        // "x" is passed on just the same, because nothing here parses it.
        if (attribute != null) {
            selectAttributes.setTabindex(attribute);
        }

        // title
        attribute = saxAttributes.getValue("", "title");
        if (attribute != null) {
            selectAttributes.setTitle(attribute);
        }

        // The guard skips all thirty concatenations when debug is off. Because the getters run
        // after every setter, the log shows the final values, including those not taken from this
        // tag.
        if (logger.isDebugEnabled()) {
            logger.debug("setAccessKey (" + selectAttributes.getAccessKey() + ")");
            logger.debug("setActive (" + selectAttributes.getActive() + ")");
            logger.debug("setCaption (" + selectAttributes.getCaption() + ")");
            logger.debug("setCaptionPane (" + selectAttributes.getCaptionPane() + ")");
            logger.debug("setStyleClass (" + selectAttributes.getStyleClass() + ")");
            logger.debug("setEntryPane (" + selectAttributes.getEntryPane() + ")");
            logger.debug("setErrmsg (" + selectAttributes.getErrmsg() + ")");
            logger.debug("setExpr (" + selectAttributes.getExpr() + ")");
            logger.debug("setHelp (" + selectAttributes.getHelp() + ")");
            logger.debug("setId (" + selectAttributes.getId() + ")");
            logger.debug("setInitial (" + selectAttributes.getInitial() + ")");
            logger.debug("setName (" + selectAttributes.getName() + ")");
            logger.debug("setOnBlur (" + selectAttributes.getOnBlur() + ")");
            logger.debug("setOnChange (" + selectAttributes.getOnChange() + ")");
            logger.debug("setOnClick (" + selectAttributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + selectAttributes.getOnDoubleClick() + ")");
            logger.debug("setOnFocus (" + selectAttributes.getOnFocus() + ")");
            logger.debug("setOnKeyDown (" + selectAttributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + selectAttributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + selectAttributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + selectAttributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + selectAttributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + selectAttributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + selectAttributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + selectAttributes.getOnMouseUp() + ")");
            logger.debug("setOnSelect (" + selectAttributes.getOnSelect() + ")");
            logger.debug("setPrompt (" + selectAttributes.getPrompt() + ")");
            logger.debug("setShortcut (" + selectAttributes.getShortcut() + ")");
            logger.debug("setTabindex (" + selectAttributes.getTabindex() + ")");
            logger.debug("setTitle (" + selectAttributes.getTitle() + ")");
        }
    }

    /**
     * Always false for this element, whatever the context or attributes.
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
