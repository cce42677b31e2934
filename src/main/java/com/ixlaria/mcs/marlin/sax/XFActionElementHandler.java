/*
 * Builds the attribute and element objects for XFAction elements during SAX parsing and copies the
 * element's XML attributes into the attributes object. createPAPIAttributes and createPAPIElement
 * each return a new object. initializePAPIAttributes must then receive an attributes object of the
 * type createPAPIAttributes returns. It looks up each supported attribute name in turn and calls
 * the matching setter only when that attribute is present. When debug logging is enabled, it reads
 * every field back and logs it after all setters have run.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFActionAttributes;
import com.ixlaria.mcs.papi.XFActionElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Declares only static fields, so the handler itself carries no per-element data between calls;
 * everything read from one element goes into the attributes object passed in.
 */
public class XFActionElementHandler extends AbstractElementHandler {
    /**
     * Copyright mark embedded in the class.
     */
    private static String mark = "(c) Acme Widgets Inc 2001. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFActionElementHandler");

    /**
     * Nothing to set up here, since the handler has no instance fields of its own.
     */
    public XFActionElementHandler() {
    }

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Hands back a new attributes object on every call without looking at the context, so
        // separate elements never share attribute state.
        return new XFActionAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Like createPAPIAttributes, this returns a new element on each call and ignores the
        // context.
        return new XFActionElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes   saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast is the method's precondition: an attributes object of any other type makes it
        // throw ClassCastException before any attribute is read.
        XFActionAttributes attributes = (XFActionAttributes) papiAttributes;
        // One variable is reused for every lookup; each assignment replaces the previous value, so
        // the null test always checks the attribute just fetched.
        String value;
        // The empty namespace URI matches only attributes that have no namespace. getValue returns
        // null when the attribute is absent, and that leaves the field untouched. An attribute
        // written as accesskey="" is not null, so the setter still receives the empty string.
        value = saxAttributes.getValue("", "accesskey");
        if(value != null)
            attributes.setAccessKey(value);
        value = saxAttributes.getValue("", "active");
        if(value != null)
            attributes.setActive(value);
        value = saxAttributes.getValue("", "caption");
        if(value != null)
            attributes.setCaption(value);
        // The SAX lookup compares names exactly, so only captionPane with this casing is found;
        // captionpane would be treated as absent.
        value = saxAttributes.getValue("", "captionPane");
        if(value != null)
            attributes.setCaptionPane(value);
        // The XML name class is stored through setStyleClass, so the names used in markup and in
        // the attributes object differ here.
        value = saxAttributes.getValue("", "class");
        if(value != null)
            attributes.setStyleClass(value);
        value = saxAttributes.getValue("", "entryPane");
        if(value != null)
            attributes.setEntryPane(value);
        value = saxAttributes.getValue("", "expr");
        if(value != null)
            attributes.setExpr(value);
        value = saxAttributes.getValue("", "help");
        if(value != null)
            attributes.setHelp(value);
        value = saxAttributes.getValue("", "id");
        if(value != null)
            attributes.setId(value);
        value = saxAttributes.getValue("", "name");
        if(value != null)
            attributes.setName(value);
        value = saxAttributes.getValue("", "onblur");
        if(value != null)
            attributes.setOnBlur(value);
        value = saxAttributes.getValue("", "onchange");
        if(value != null)
            attributes.setOnChange(value);
        value = saxAttributes.getValue("", "onclick");
        if(value != null)
            attributes.setOnClick(value);
        // The markup name ondblclick is stored through setOnDoubleClick.
        value = saxAttributes.getValue("", "ondblclick");
        if(value != null)
            attributes.setOnDoubleClick(value);
        value = saxAttributes.getValue("", "onfocus");
        if(value != null)
            attributes.setOnFocus(value);
        value = saxAttributes.getValue("", "onkeydown");
        if(value != null)
            attributes.setOnKeyDown(value);
        value = saxAttributes.getValue("", "onkeypress");
        if(value != null)
            attributes.setOnKeyPress(value);
        value = saxAttributes.getValue("", "onkeyup");
        if(value != null)
            attributes.setOnKeyUp(value);
        value = saxAttributes.getValue("", "onmousedown");
        if(value != null)
            attributes.setOnMouseDown(value);
        value = saxAttributes.getValue("", "onmousemove");
        if(value != null)
            attributes.setOnMouseMove(value);
        value = saxAttributes.getValue("", "onmouseout");
        if(value != null)
            attributes.setOnMouseOut(value);
        value = saxAttributes.getValue("", "onmouseover");
        if(value != null)
            attributes.setOnMouseOver(value);
        value = saxAttributes.getValue("", "onmouseup");
        if(value != null)
            attributes.setOnMouseUp(value);
        value = saxAttributes.getValue("", "onselect");
        if(value != null)
            attributes.setOnSelect(value);
        value = saxAttributes.getValue("", "prompt");
        if(value != null)
            attributes.setPrompt(value);
        value = saxAttributes.getValue("", "shortcut");
        if(value != null)
            attributes.setShortcut(value);
        // Values are stored as the raw strings from the markup with no parsing: tabindex="3" is
        // kept as "3", and a non-numeric value is not rejected here.
        value = saxAttributes.getValue("", "tabindex");
        if(value != null)
            attributes.setTabindex(value);
        value = saxAttributes.getValue("", "title");
        if(value != null)
            attributes.setTitle(value);
        value = saxAttributes.getValue("", "type");
        if(value != null)
            attributes.setType(value);
        value = saxAttributes.getValue("", "value");
        if(value != null)
            attributes.setValue(value);

        // The guard skips the string concatenation when debug is off. The values logged come from
        // the getters after every setter has run. An attribute missing from the markup therefore
        // shows whatever the attributes object holds by default, not a value from the XML.
        if (logger.isDebugEnabled()) {
            logger.debug("setAccessKey (" +
                        attributes.getAccessKey() + ")");
            logger.debug("setActive (" +
                        attributes.getActive() + ")");
            logger.debug("setCaption (" +
                        attributes.getCaption() + ")");
            logger.debug("setCaptionPane (" +
                        attributes.getCaptionPane() + ")");
            logger.debug("setStyleClass (" +
                        attributes.getStyleClass() + ")");
            logger.debug("setEntryPane (" +
                        attributes.getEntryPane() + ")");
            logger.debug("setExpr (" +
                        attributes.getExpr() + ")");
            logger.debug("setHelp (" +
                        attributes.getHelp() + ")");
            logger.debug("setId (" +
                        attributes.getId() + ")");
            logger.debug("setName (" +
                        attributes.getName() + ")");
            logger.debug("setOnBlur (" +
                        attributes.getOnBlur() + ")");
            logger.debug("setOnChange (" +
                        attributes.getOnChange() + ")");
            logger.debug("setOnClick (" +
                        attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                        attributes.getOnDoubleClick() + ")");
            logger.debug("setOnFocus (" +
                        attributes.getOnFocus() + ")");
            logger.debug("setOnKeyDown (" +
                        attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" +
                        attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" +
                        attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                        attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                        attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" +
                        attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                        attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" +
                        attributes.getOnMouseUp() + ")");
            logger.debug("setOnSelect (" +
                        attributes.getOnSelect() + ")");
            logger.debug("setPrompt (" +
                        attributes.getPrompt() + ")");
            logger.debug("setShortcut (" +
                        attributes.getShortcut() + ")");
            logger.debug("setTabindex (" +
                        attributes.getTabindex() + ")");
            logger.debug("setTitle (" +
                        attributes.getTitle() + ")");
            logger.debug("setType (" +
                        attributes.getType() + ")");
            logger.debug("setValue (" +
                        attributes.getValue() + ")");
        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // Returning false declares that XFAction elements do not mix text with child elements.
        return false;
    }
}
