/*
 * Turns the SAX attributes of an image start tag into an ImageAttributes object and supplies a
 * matching ImageElement. The create methods return new empty objects, and initializePAPIAttributes
 * fills the attributes object by copying each recognised tag attribute through its setter. The src
 * value is the one exception, because it may first be rewritten by the URL mapping rule stored
 * under componentRule in the context's rules map. When debug logging is on, every resulting value
 * is logged. The attributes argument must be the ImageAttributes that createPAPIAttributes
 * produced, since it is cast to that type.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ImageAttributes;
import com.ixlaria.mcs.papi.ImageElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the parsing and creation of the &lt;image&gt;
 * Marlin element.
 */
public class ImageElementHandler extends AbstractElementHandler {

    /** Static object used for describing the object */
    private static String mark = "(c) Example Corp 2001. " +
                                 "All Rights Reserved.";

    /**
     * Holds the class instance for logging purposes
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(ImageElementHandler.class);

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context){

        // A new instance is made on every call, so nothing parsed from an earlier image tag
        // survives into the next.
        ImageAttributes attributes = new ImageAttributes();

        return attributes;
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context){

        // A fresh element is made each time; the parsed values live on the attributes object, not
        // here.
        ImageElement element = new ImageElement();

        return element;
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes attrs,
                                         PAPIAttributes papiAttributes) 
                                         throws SAXException{

        // The cast throws ClassCastException if attributes built for a different element are
        // passed in.
        ImageAttributes attributes = (ImageAttributes) papiAttributes;

        // The rules map is read once here and may be null. It is consulted only for src, further
        // down.
        Map rulesMap = context.getURLMappingRules();
        String attrValue = null;
        // The empty namespace URI matches only attributes without a namespace, and getValue
        // returns null when the attribute is missing. A setter runs only for a non-null value, so
        // missing attributes keep the object's starting value, while an empty string is still set.
        attrValue = attrs.getValue("", "alt");
        if (attrValue != null) {
            attributes.setAltText (attrValue);
        }
        // The name is looked up exactly as assetURLsuffix; SAX attribute names are case-sensitive,
        // so a differently cased spelling would not match.
        attrValue = attrs.getValue("", "assetURLsuffix");
        if (attrValue != null) {
            attributes.setAssetURLsuffix (attrValue);
        }
        attrValue = attrs.getValue("", "class");
        if (attrValue != null) {
            attributes.setStyleClass (attrValue);
        }
        attrValue = attrs.getValue("", "expr");
        if (attrValue != null) {
            attributes.setExpr (attrValue);
        }
        attrValue = attrs.getValue("", "id");
        if (attrValue != null) {
            attributes.setId (attrValue);
        }
        attrValue = attrs.getValue("", "onclick");
        if (attrValue != null) {
            attributes.setOnClick (attrValue);
        }
        attrValue = attrs.getValue("", "ondblclick");
        if (attrValue != null) {
            attributes.setOnDoubleClick (attrValue);
        }
        attrValue = attrs.getValue("", "onkeydown");
        if (attrValue != null) {
            attributes.setOnKeyDown (attrValue);
        }
        attrValue = attrs.getValue("", "onkeypress");
        if (attrValue != null) {
            attributes.setOnKeyPress (attrValue);
        }
        attrValue = attrs.getValue("", "onkeyup");
        if (attrValue != null) {
            attributes.setOnKeyUp (attrValue);
        }
        attrValue = attrs.getValue("", "onmousedown");
        if (attrValue != null) {
            attributes.setOnMouseDown (attrValue);
        }
        attrValue = attrs.getValue("", "onmousemove");
        if (attrValue != null) {
            attributes.setOnMouseMove (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseout");
        if (attrValue != null) {
            attributes.setOnMouseOut (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseover");
        if (attrValue != null) {
            attributes.setOnMouseOver (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseup");
        if (attrValue != null) {
            attributes.setOnMouseUp (attrValue);
        }
        attrValue = attrs.getValue("", "pane");
        if (attrValue != null) {
            attributes.setPane (attrValue);
        }
        // src must be mapped before anything else reassigns attrValue, because the mapping below
        // works on this shared variable in place.
        attrValue = attrs.getValue("", "src");
        // The src value may be rewritten by a URL mapping rule
        String attrName = "componentRule";
        // If src is absent, no mapping is attempted and the rules map is not touched.
        if (attrValue != null) {
            // A null rules map means no rewriting at all, and src is stored exactly as written in
            // the tag.
            if (rulesMap != null) {
                // The map value under componentRule is cast to AbstractURLMapRuleContainer, so a
                // value of any other type would throw ClassCastException here.
                AbstractURLMapRuleContainer container =
                  (AbstractURLMapRuleContainer)rulesMap.get(attrName);

                // If no rule is registered under componentRule, src passes through unchanged. For
                // example, with no container, src="logo.gif" is stored as logo.gif.
                if (container != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Mapping value " + attrValue);
                    }
                    // The rewritten value replaces attrValue, so the mapped string, not the
                    // original, is what setSrc receives. The two debug lines show the before and
                    // after values.
                    attrValue = container.executeRule(attrValue);
                    if (logger.isDebugEnabled()) {
                        logger.debug("Mapped value is " + attrValue);
                    }
                }
            }
        }
        // This second null test also covers the case where executeRule returns null. In that case
        // setSrc is skipped and src keeps its starting value.
        if (attrValue != null) {
            attributes.setSrc (attrValue);
        }
        attrValue = attrs.getValue("", "title");
        if (attrValue != null) {
            attributes.setTitle (attrValue);
        }
        // url and urlc are copied as written, with no mapping rule applied to either, unlike src.
        attrValue = attrs.getValue("", "url");
        if (attrValue != null) {
            attributes.setUrl (attrValue);
        }
        attrValue = attrs.getValue("", "urlc");
        if (attrValue != null) {
            attributes.setUrlc (attrValue);
        }

        // The guard avoids building nineteen debug strings when debug logging is off. The src line
        // shows the value after any mapping, and unset attributes print the getter's default.
        if (logger.isDebugEnabled()) {
            logger.debug("setAltText (" +
                              attributes.getAltText()+")");
            logger.debug("setAssetURLsuffix (" +
                              attributes.getAssetURLsuffix()+")");
            logger.debug("setStyleClass (" +
                              attributes.getStyleClass()+")");
            logger.debug("setExpr (" +
                              attributes.getExpr()+")");
            logger.debug("setId (" +
                              attributes.getId()+")");
            logger.debug("setOnClick (" + 
                              attributes.getOnClick()+")");
            logger.debug("setOnDoubleClick (" +
                              attributes.getOnDoubleClick()+")");
            logger.debug("setOnKeyDown (" +
                              attributes.getOnKeyDown()+")");
            logger.debug("setOnKeyPress (" +
                              attributes.getOnKeyPress()+")");
            logger.debug("setOnKeyUp (" + 
                              attributes.getOnKeyUp()+")");
            logger.debug("setOnMouseDown (" +
                              attributes.getOnMouseDown()+")");
            logger.debug("setOnMouseMove (" +
                              attributes.getOnMouseMove()+")");
            logger.debug("setOnMouseOut (" + 
                              attributes.getOnMouseOut()+")");
            logger.debug("setOnMouseOver (" +
                              attributes.getOnMouseOver()+")");
            logger.debug("setOnMouseUp (" +
                              attributes.getOnMouseUp()+")");
            logger.debug("setPane (" + 
                              attributes.getPane()+")");
            logger.debug("setSrc (" +
                              attributes.getSrc()+")");
            logger.debug("setTitle (" +
                              attributes.getTitle()+")");
            logger.debug("setUrl (" +
                              attributes.getUrl()+")");
            logger.debug("setUrlc (" +
                              attributes.getUrlc()+")");
        }
    }     

    // Javadoc inherited from the superclass
    public boolean hasMixedContentModel() {
        // Always returns false for image, whatever the context or attributes.
        return false;
    }

}
