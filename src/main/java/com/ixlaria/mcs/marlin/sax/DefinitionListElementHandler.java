/*
 * Creates the PAPI attributes and element objects for a definition list and populates the
 * attributes from a SAX start tag. Each create method hands back a new object per call, after
 * which initializePAPIAttributes copies the fifteen recognised unqualified attributes, pane among
 * them, into matching setters. Absent attributes are skipped and unknown ones are ignored. Field
 * values are logged when debug is enabled, and unlike the other handlers here this one reports no
 * mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DefinitionListAttributes;
import com.ixlaria.mcs.papi.DefinitionListElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This handler deals with PAPI DefinitionListElements
 *
 */
public class DefinitionListElementHandler
        extends AbstractElementHandler {
    private static String mark =
            "(c) Example Vendor 2001. " +
            "All Rights Reserved.";

    /**
     * Shared static logger named for this class so its debug output can be enabled separately.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.DefinitionListElementHandler");

    /**
     * (non-javadoc)
     * @see AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Each call yields a new DefinitionListAttributes; the context is unused.
        return new DefinitionListAttributes();
    }

    /**
     * (non-javadoc)
     * @see AbstractElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Each call yields a new DefinitionListElement regardless of the context.
        return new DefinitionListElement();
    }

    /**
     * (non-javadoc)
     * @see AbstractElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
        throws SAXException {

        DefinitionListAttributes attributes;
        String value;

        // The cast only succeeds for a DefinitionListAttributes such as createPAPIAttributes
        // produces; another PAPIAttributes subtype raises ClassCastException and leaves nothing
        // copied.
        attributes = (DefinitionListAttributes) papiAttributes;
        // With an empty namespace URI only un-namespaced attributes match, and null means the
        // attribute is not on the tag, so its setter is skipped: a tag with title="Terms" alone
        // calls setTitle("Terms") and leaves every other field untouched.
        value = saxAttributes.getValue("", "class");
        if (null != value) {
            // The XML attribute class is stored as the style class.
            attributes.setStyleClass(value);
        }
        value = saxAttributes.getValue("", "expr");
        if (null != value) {
            attributes.setExpr(value);
        }
        value = saxAttributes.getValue("", "id");
        if (null != value) {
            attributes.setId(value);
        }
        value = saxAttributes.getValue("", "onclick");
        if (null != value) {
            attributes.setOnClick(value);
        }
        value = saxAttributes.getValue("", "ondblclick");
        if (null != value) {
            // ondblclick is copied through setOnDoubleClick.
            attributes.setOnDoubleClick(value);
        }
        value = saxAttributes.getValue("", "onkeydown");
        if (null != value) {
            attributes.setOnKeyDown(value);
        }
        value = saxAttributes.getValue("", "onkeypress");
        if (null != value) {
            attributes.setOnKeyPress(value);
        }
        value = saxAttributes.getValue("", "onkeyup");
        if (null != value) {
            attributes.setOnKeyUp(value);
        }
        value = saxAttributes.getValue("", "onmousedown");
        if (null != value) {
            attributes.setOnMouseDown(value);
        }
        value = saxAttributes.getValue("", "onmousemove");
        if (null != value) {
            attributes.setOnMouseMove(value);
        }
        value = saxAttributes.getValue("", "onmouseout");
        if (null != value) {
            attributes.setOnMouseOut(value);
        }
        value = saxAttributes.getValue("", "onmouseover");
        if (null != value) {
            attributes.setOnMouseOver(value);
        }
        value = saxAttributes.getValue("", "onmouseup");
        if (null != value) {
            attributes.setOnMouseUp(value);
        }
        value = saxAttributes.getValue("", "pane");
        if (null != value) {
            // pane is shared with DefinitionDataElementHandler and absent from the Cite and Code
            // handlers.
            attributes.setPane(value);
        }
        value = saxAttributes.getValue("", "title");
        if (null != value) {
            attributes.setTitle(value);
        }

        // The fifteen debug strings are only built when debug is enabled; each reads the field
        // back through its getter, so unset fields appear with their prior value under the
        // setter's name.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                        attributes.getStyleClass() + ")");
            logger.debug("setExpr (" +
                        attributes.getExpr() + ")");
            logger.debug("setId (" +
                        attributes.getId() + ")");
            logger.debug("setOnClick (" +
                        attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                        attributes.getOnDoubleClick() + ")");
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
            logger.debug("setPane (" +
                        attributes.getPane() + ")");
            logger.debug("setTitle (" +
                        attributes.getTitle() + ")");
        }
    }

    /**
     * (non-javadoc)
     * @see AbstractElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        // The only handler in this set that answers false; Cite, Code and DefinitionData all
        // answer true.
        return false;
    }

}
