/*
 * Builds the attribute and element objects for XFBoolean elements and fills the attributes from
 * the SAX attribute list. The two create methods return new objects. initializePAPIAttributes
 * expects the attributes object to be the type createPAPIAttributes produces. For each supported
 * name it looks the attribute up and calls the matching setter only when the attribute is present.
 * Besides the shared control attributes, it reads errmsg, falseValue, initial and trueValue. Under
 * debug logging it then logs every stored field.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFBooleanAttributes;
import com.ixlaria.mcs.papi.XFBooleanElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds only static fields, so the handler itself keeps nothing between elements; parsed data goes
 * into the attributes object supplied by the caller.
 */
public class XFBooleanElementHandler extends AbstractElementHandler {
    /**
     * Copyright mark embedded in the class.
     */
    private static String mark = "(c) Acme Widgets Inc 2001. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFBooleanElementHandler");

    /**
     * No initialisation is needed because the class declares no instance fields.
     */
    public XFBooleanElementHandler() {
    }

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // A new attributes object per call keeps attribute values from one element out of the
        // next; the context is not used.
        return new XFBooleanAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Returns a new element on each call; the context is not consulted.
        return new XFBooleanElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes   saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // Passing an attributes object of another type throws ClassCastException here, before any
        // setter runs.
        XFBooleanAttributes attributes = (XFBooleanAttributes) papiAttributes;
        // Reused for every lookup, so each null test applies only to the attribute fetched on the
        // line just above it.
        String value;
        // getValue with an empty namespace URI finds only attributes that have no namespace, and
        // returns null when the name is absent. An empty attribute value such as accesskey="" is
        // still passed to the setter.
        value = saxAttributes.getValue("", "accesskey");
        if(value != null)
            attributes.setAccessKey(value);
        value = saxAttributes.getValue("", "active");
        if(value != null)
            attributes.setActive(value);
        value = saxAttributes.getValue("", "caption");
        if(value != null)
            attributes.setCaption(value);
        // Names are matched exactly, so the camel-cased captionPane and entryPane must appear in
        // the markup with that casing.
        value = saxAttributes.getValue("", "captionPane");
        if(value != null)
            attributes.setCaptionPane(value);
        // Markup name class is stored via setStyleClass.
        value = saxAttributes.getValue("", "class");
        if(value != null)
            attributes.setStyleClass(value);
        value = saxAttributes.getValue("", "entryPane");
        if(value != null)
            attributes.setEntryPane(value);
        value = saxAttributes.getValue("", "errmsg");
        if(value != null)
            attributes.setErrmsg(value);
        value = saxAttributes.getValue("", "expr");
        if(value != null)
            attributes.setExpr(value);
        // falseValue is kept verbatim, for example falseValue="off" is stored as "off"; no
        // comparison with trueValue or initial happens in this method.
        value = saxAttributes.getValue("", "falseValue");
        if(value != null)
            attributes.setFalseValue(value);
        value = saxAttributes.getValue("", "help");
        if(value != null)
            attributes.setHelp(value);
        value = saxAttributes.getValue("", "id");
        if(value != null)
            attributes.setId(value);
        // initial is stored as given, for example initial="on" stays "on"; this method does not
        // check it against falseValue or trueValue.
        value = saxAttributes.getValue("", "initial");
        if(value != null)
            attributes.setInitial(value);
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
        // The markup attribute ondblclick is stored through setOnDoubleClick.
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
        // tabindex is stored as the raw string, so tabindex="2" stays "2" and no numeric check is
        // made here.
        value = saxAttributes.getValue("", "tabindex");
        if(value != null)
            attributes.setTabindex(value);
        value = saxAttributes.getValue("", "title");
        if(value != null)
            attributes.setTitle(value);
        value = saxAttributes.getValue("", "trueValue");
        if(value != null)
            attributes.setTrueValue(value);

        // Runs only with debug enabled, which avoids the concatenation cost otherwise. Each value
        // is read back through its getter after every setter has run. Attributes absent from the
        // markup show the object's default rather than anything parsed.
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
            logger.debug("setErrmsg (" +
                        attributes.getErrmsg() + ")");
            logger.debug("setExpr (" +
                        attributes.getExpr() + ")");
            logger.debug("setFalseValue (" +
                        attributes.getFalseValue() + ")");
            logger.debug("setHelp (" +
                        attributes.getHelp() + ")");
            logger.debug("setId (" +
                        attributes.getId() + ")");
            logger.debug("setInitial (" +
                        attributes.getInitial() + ")");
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
            logger.debug("setTrueValue (" +
                        attributes.getTrueValue() + ")");
        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // False means XFBoolean elements are not treated as mixing text with child elements.
        return false;
    }
}
