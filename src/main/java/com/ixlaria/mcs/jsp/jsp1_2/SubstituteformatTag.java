package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SubstituteFormatAttributes;
import com.ixlaria.mcs.papi.SubstituteFormatElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Substitutes a new format into the specified page output.
 */
public final class SubstituteformatTag
        extends MarinerTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(SubstituteformatTag.class);

    /**
     * The attributes passed to the PAPI element.
     */
    private SubstituteFormatAttributes attributes;

    /**
     * Reference instance of AbstractElement we are using.
     */
    private SubstituteFormatElement element;

    /**
     * Used to store attribute
     */
    private String expr;

    /**
     * Used to store the resolved value of the attribute
     */
    private String exprResolved;

    /**
     * Used to store attribute
     */
    private String name;

    /**
     * Used to store the resolved value of the attribute
     */
    private String nameResolved;

    /**
     * Used to store attribute
     */
    private String newFormatName;

    /**
     * Used to store the resolved value of the attribute
     */
    private String newFormatNameResolved;

    /**
     * Used to store attribute
     */
    private String newFormatType;

    /**
     * Used to store the resolved value of the attribute
     */
    private String newFormatTypeResolved;

    /**
     * Used to store attribute
     */
    private String newLayoutName;

    /**
     * Used to store the resolved value of the attribute
     */
    private String newLayoutNameResolved;

    /**
     * Used to store attribute
     */
    private String type;

    /**
     * Used to store the resolved value of the attribute
     */
    private String typeResolved;

    /**
     * Initializes the tag.
     */
    public SubstituteformatTag() {
        super();
        // These objects are created only here and are reused across uses of this tag instance.
        // resetAttributes and resetInternalState reset them between uses.
        attributes = new SubstituteFormatAttributes();
        element = new SubstituteFormatElement();
    }

    /**
     * an expression to select the value to be substituted.
     * CDATA #IMPLIED
     * @param expr The new value of the expr property.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        // Clearing the resolved copy keeps a value resolved from the old raw attribute from being
        // passed to resolveCharacterReferences. The other setters follow the same rule.
        this.exprResolved = null;
    }

    /**
     * the name of the creation element to be substituted
     * CDATA #IMPLIED
     * @param name The new value of the name property.
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    /**
     * the name of the new format (this must exist)
     * CDATA #IMPLIED
     * @param newFormatName The new value of the newFormatName property.
     */
    public void setNewFormatName(String newFormatName) {
        this.newFormatName = newFormatName;
        this.newFormatNameResolved = null;
    }

    /**
     * the type of the new format (if newFormatName is not used)
     * Allowed values are table, stack, deck.   c(able|ack|eck)
     * #IMPLIED
     * @param newFormatType The new value of the newFormatType property.
     */
    public void setNewFormatType(String newFormatType) {
        this.newFormatType = newFormatType;
        this.newFormatTypeResolved = null;
    }

    /**
     * the name to give to layout, may be an expression.
     * CDATA #IMPLIED
     * @param newLayoutName The new value of the newLayoutName property.
     */
    public void setNewLayoutName(String newLayoutName) {
        this.newLayoutName = newLayoutName;
        this.newLayoutNameResolved = null;
    }

    /**
     * the type of trget to be substituted.
     * (table|stack|deck). c(able|ack|eck) #IMPLIED
     * @param type The new value of the type property.
     */
    public void setType(String type) {
        this.type = type;
        this.typeResolved = null;
    }

    // Javadoc inherited from super class.
    protected int doMarinerStartTag()
            throws JspTagException {
        // result is never reassigned, so every successful call returns 0 whatever elementStart
        // returns.
        int result = SKIP_BODY;

        // Character references are resolved before evaluateExpression runs. The resolved text is
        // kept in its field, but the evaluation is redone on each start tag.
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        // A null resolved value skips the setter and leaves any earlier value in place until
        // resetAttributes clears it.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        nameResolved = resolveCharacterReferences(name,
                nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        newFormatNameResolved = resolveCharacterReferences(newFormatName,
                newFormatNameResolved);
        if (newFormatNameResolved != null) {
            attributes.setNewFormatName(evaluateExpression(newFormatNameResolved));
        }

        newFormatTypeResolved = resolveCharacterReferences(newFormatType,
                newFormatTypeResolved);
        if (newFormatTypeResolved != null) {
            attributes.setNewFormatType(evaluateExpression(newFormatTypeResolved));
        }

        newLayoutNameResolved = resolveCharacterReferences(newLayoutName,
                newLayoutNameResolved);
        if (newLayoutNameResolved != null) {
            attributes.setNewLayoutName(evaluateExpression(newLayoutNameResolved));
        }

        typeResolved = resolveCharacterReferences(type,
                typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }


        // This call has to follow the attribute setters above, because elementStart is given the
        // filled attributes object.
        try {
            // The result is ignored; the tag always skips its body.
            element.elementStart(
                    context,
                    attributes);
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return result;
    }

    // Javadoc inherited from super class.
    protected int doMarinerEndTag()
            throws JspTagException {
        // The initial 6 is never returned. The mapped elementEnd result or an exception replaces
        // it.
        int result = EVAL_PAGE;

        try {
            // Only a result of exactly 102 maps to 6. Any other value maps to 5.
            result = element.elementEnd(
                    context,
                    attributes);

            // Convert the return value from the elementEnd method into
            // a Mariner return value.
            result = result == CONTINUE_PROCESSING
                    ? EVAL_PAGE
                    : SKIP_PAGE;
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return result;
    }

    // Javadoc inherited from super class.
    protected void resetInternalState() {
        // Release resources.
        expr = null;// release instance of expr
        exprResolved = null;// release instance of resolved expr
        name = null;// release instance of name
        nameResolved = null;// release instance of resolved name
        newFormatName = null;// release instance of newFormatName
        newFormatNameResolved = null;// release instance of resolved newFormatName
        newFormatType = null;// release instance of newFormatType
        newFormatTypeResolved = null;// release instance of resolved newFormatType
        newLayoutName = null;// release instance of newLayoutName
        newLayoutNameResolved = null;// release instance of resolved newLayoutName
        type = null;// release instance of type
        typeResolved = null;// release instance of resolved type

        // This runs after this tag's fields are cleared and before the superclass reset, using
        // context as it stands at that point.
        element.elementReset(context);

        super.resetInternalState();
    }

    // Javadoc inherited from super class.
    protected void resetAttributes() {
        // doMarinerStartTag sets only non-null attributes, so this reset is what stops values from
        // an earlier use reaching a later use that omits them.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited from super class.
    protected Writer getContentWriter() throws JspTagException {
        // The null is never returned. Either the element's writer is returned or the exception is
        // rethrown.
        Writer contentWriter = null;

        try {
            contentWriter = element.getContentWriter(
                    context, attributes);
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return contentWriter;
    }

    // Javadoc inherited from super class.
    protected Writer getDirectWriter() throws JspTagException {
        Writer directWriter = null;

        try {
            directWriter = element.getDirectWriter(
                    context, attributes);
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return directWriter;
    }

}
