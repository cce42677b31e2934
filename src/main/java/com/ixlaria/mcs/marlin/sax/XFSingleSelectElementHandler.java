/*
 * Turns the attributes of an xf-single-select start tag into an XFSingleSelectAttributes object
 * and supplies the matching XFSingleSelectElement. The two factory methods return fresh objects,
 * and initializePAPIAttributes fills the attributes object by looking up each name in a fixed list
 * and passing any value found, unchanged as a string, to its setter. Attributes outside that list
 * are ignored without error. When debug logging is on, every stored property is read back and
 * logged after all setters have run.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFSingleSelectAttributes;
import com.ixlaria.mcs.papi.XFSingleSelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This is the SAX2 handler for handling &lt;xf-single-select&gt; elements.
 */
public class XFSingleSelectElementHandler extends AbstractElementHandler {

    /**
     * Thisfield contains the copyright statement.
     */
    private static String mark =
     "(c) Example Corp 2001. " +
     "All Rights Reserved.";  

    /**
     * A logging instance.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFSingleSelectElementHandler");
    
    // Javadoc is copied from parent
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // Returns a new object on each call, so no attribute state is carried from one element to
        // the next; initializePAPIAttributes below is what fills it in.
        return new XFSingleSelectAttributes();
    }
    
    // Javadoc is copied from parent
    public PAPIElement createPAPIElement(
        PAPIContentHandlerContext context) {
        // The context argument is not read, so each call yields an identical, separate element
        // object.
        return new XFSingleSelectElement();
    }

    // Javadoc is copied from parent
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes saxAttributes, PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast requires papiAttributes to be an XFSingleSelectAttributes, such as the object
        // from createPAPIAttributes; any other type fails here with a ClassCastException before
        // any attribute is read.
        XFSingleSelectAttributes attributes =
                (XFSingleSelectAttributes)papiAttributes;

        // One variable is reused for every lookup, and each block overwrites it, so its value only
        // matters inside the block that just read it.
        String value;

        // The empty namespace URI matches only attributes that have no namespace. SAX returns null
        // for an absent attribute, and the null test then skips the setter so that property keeps
        // whatever value the attributes object already held; accesskey="" is not null and is
        // passed on as an empty string.
        value = saxAttributes.getValue("", "accesskey");
        if (value != null) {
            attributes.setAccessKey(value); 
        }

        value = saxAttributes.getValue("", "active");
        if (value != null) {
            attributes.setActive(value); 
        }

        value = saxAttributes.getValue("", "caption");
        if (value != null) {
            attributes.setCaption(value); 
        }

        // Local names are matched case-sensitively, so captionPane and entryPane must keep their
        // mixed case in the markup; captionpane would be ignored.
        value = saxAttributes.getValue("", "captionPane");
        if (value != null) {
            attributes.setCaptionPane(value); 
        }

        // The markup name class is stored through setStyleClass, and the debug line below labels
        // it setStyleClass rather than class.
        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value); 
        }

        value = saxAttributes.getValue("", "entryPane");
        if (value != null) {
            attributes.setEntryPane(value); 
        }

        value = saxAttributes.getValue("", "errmsg");
        if (value != null) {
            attributes.setErrmsg(value); 
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value); 
        }

        value = saxAttributes.getValue("", "help");
        if (value != null) {
            attributes.setHelp(value); 
        }

        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value); 
        }

        value = saxAttributes.getValue("", "initial");
        if (value != null) {
            attributes.setInitial(value); 
        }

        value = saxAttributes.getValue("", "name");
        if (value != null) {
            attributes.setName(value); 
        }

        value = saxAttributes.getValue("", "onblur");
        if (value != null) {
            attributes.setOnBlur(value); 
        }

        value = saxAttributes.getValue("", "onchange");
        if (value != null) {
            attributes.setOnChange(value); 
        }

        value = saxAttributes.getValue("", "onclick");
        if (value != null) {
            attributes.setOnClick(value); 
        }

        value = saxAttributes.getValue("", "ondblclick");
        if (value != null) {
            attributes.setOnDoubleClick(value); 
        }

        value = saxAttributes.getValue("", "onfocus");
        if (value != null) {
            attributes.setOnFocus(value); 
        }

        value = saxAttributes.getValue("", "onkeydown");
        if (value != null) {
            attributes.setOnKeyDown(value); 
        }

        value = saxAttributes.getValue("", "onkeypress");
        if (value != null) {
            attributes.setOnKeyPress(value); 
        }

        value = saxAttributes.getValue("", "onkeyup");
        if (value != null) {
            attributes.setOnKeyUp(value); 
        }

        value = saxAttributes.getValue("", "onmousedown");
        if (value != null) {
            attributes.setOnMouseDown(value); 
        }

        value = saxAttributes.getValue("", "onmousemove");
        if (value != null) {
            attributes.setOnMouseMove(value); 
        }

        value = saxAttributes.getValue("", "onmouseout");
        if (value != null) {
            attributes.setOnMouseOut(value); 
        }

        value = saxAttributes.getValue("", "onmouseover");
        if (value != null) {
            attributes.setOnMouseOver(value); 
        }

        value = saxAttributes.getValue("", "onmouseup");
        if (value != null) {
            attributes.setOnMouseUp(value); 
        }

        value = saxAttributes.getValue("", "onselect");
        if (value != null) {
            attributes.setOnSelect(value); 
        }

        value = saxAttributes.getValue("", "prompt");
        if (value != null) {
            attributes.setPrompt(value); 
        }

        value = saxAttributes.getValue("", "shortcut");
        if (value != null) {
            attributes.setShortcut(value); 
        }

        // tabindex is handed over as raw text, for example tabindex="3" arrives as the string "3";
        // this handler does no number parsing or range check.
        value = saxAttributes.getValue("", "tabindex");
        if (value != null) {
            attributes.setTabindex(value); 
        }

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value); 
        }

        // The guard keeps the string building and getter calls below from running at all unless
        // debug output is enabled.
        if (logger.isDebugEnabled()) {
            // Values are read back from the attributes object, not from saxAttributes, so each
            // line shows the stored property, including ones never set here; a null result prints
            // as the word null.
            logger.debug("setAccessKey (" + attributes.getAccessKey() + ")");
            logger.debug("setActive (" + attributes.getActive() + ")");
            logger.debug("setCaption (" + attributes.getCaption() + ")");
            logger.debug("setCaptionPane (" + attributes.getCaptionPane() +
                ")");
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setEntryPane (" + attributes.getEntryPane() + ")");
            logger.debug("setErrmsg (" + attributes.getErrmsg() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setHelp (" + attributes.getHelp() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setInitial (" + attributes.getInitial() + ")");
            logger.debug("setName (" + attributes.getName() + ")");
            logger.debug("setOnBlur (" + attributes.getOnBlur() + ")");
            logger.debug("setOnChange (" + attributes.getOnChange() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + attributes.getOnDoubleClick() +
                ")");
            logger.debug("setOnFocus (" + attributes.getOnFocus() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + attributes.getOnMouseDown() +
                ")");
            logger.debug("setOnMouseMove (" + attributes.getOnMouseMove() +
                ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + attributes.getOnMouseOver() +
                ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setOnSelect (" + attributes.getOnSelect() + ")");
            logger.debug("setPrompt (" + attributes.getPrompt() + ")");
            logger.debug("setShortcut (" + attributes.getShortcut() + ")");
            logger.debug("setTabindex (" + attributes.getTabindex() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }

    }

    // Javadoc is copied from parent
    public boolean hasMixedContentModel() {
        // Always answers false for xf-single-select; what the caller does with that answer is
        // decided outside this class.
        return false;
    }

}
