/*
 * Rewrites class selectors for the multiple-selector mode, building on RuleNoMultiClassVisitor and
 * adding sequences to the inherited newRule's selector list. A class selector under no element
 * selector or a universal one yields a sequence holding a new ClassSelector with the same class
 * name. A class selector on a type selector yields a class named from
 * Theme.MARINER_ELEMENT_STYLE_PREFIX, the type and the class, but only when the element mapping
 * lists protocol elements for that type under ElementMapping.MULTIPLE; otherwise nothing is added.
 * Universal selectors are copied only when their sequence holds no class selector.
 */
package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.protocols.ElementMapping;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.ElementSelector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

public class RuleMultiSelectorVisitor extends RuleNoMultiClassVisitor {


    /**
     * The Category is looked up by a fixed name string rather than by this class.
     */
    static Category logger =
            Category.getInstance("com.ixlaria.mcs.themes.RuleMultiSelectorVisitor");

    /**
     * Initializes the object.
     *
     * @param mapping The mapping to use for translating elements.
     */
    public RuleMultiSelectorVisitor(ElementMapping mapping) {
        super(mapping);
    }


    public boolean visit(ClassSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting class selector " + selector.getStyleClass());
        }

        List selectors = newRule.getSelectors();

        // The visit argument is the enclosing simple selector sequence.
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arguments;

        ElementSelector elementSelector = seq.getElementSelector();
        // A null element selector and the universal selector are treated alike: the element part
        // is dropped and only the class is kept.
        if (elementSelector == null || elementSelector instanceof UniversalSelector) {
            ClassSelector newSel = new ClassSelector();
            newSel.setStyleClass(selector.getStyleClass());
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();

            ArrayList optional = new ArrayList();
            optional.add(newSel);
            newSeq.setElementSelector(null);
            // The new class selector goes first in the list handed to appendNonClassSelectors
            // together with the original sequence.
            newSeq.setOptionalSelectors(appendNonClassSelectors(optional, seq));
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
        } else {
            // Any other element selector is cast to TypeSelector here.
            TypeSelector typeSel = (TypeSelector) elementSelector;
            String typeName = typeSel.getType();
            // A null result from the mapping means the type has no multiple-class form, so the
            // class selector adds nothing to the new rule.
            if (mapping.getProtocolElements(ElementMapping.MULTIPLE, typeName) != null) {
                StringBuffer className =
                        new StringBuffer(Theme.MARINER_ELEMENT_STYLE_PREFIX);
                // Example: type "p" and class "warn" give the prefix followed by "p.warn", which
                // then stands alone as a class with no element selector.
                className.append(typeName).append('.').append(selector.getStyleClass());
                ClassSelector newSel = new ClassSelector();
                newSel.setStyleClass(className.toString());
                SimpleSelectorSequence newSeq = new SimpleSelectorSequence();

                ArrayList optional = new ArrayList();
                optional.add(newSel);
                newSeq.setElementSelector(null);
                newSeq.setOptionalSelectors(appendNonClassSelectors(optional, seq));
                newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
                selectors.add(newSeq);
            }
        }


        // Every branch returns false.
        return false;

    }

    public boolean visit(UniversalSelector selector, Object arguments) {
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arguments;


        // Any ClassSelector among the optional selectors stops processing; a null optional list
        // counts as having none.
        boolean process = true;
        if (seq.getOptionalSelectors() != null) {
            Iterator iter = seq.getOptionalSelectors().iterator();
            while (iter.hasNext()) {
                if (iter.next() instanceof ClassSelector) {
                    process = false;
                    break;
                }
            }
        }

        if (process) {
            List selectors = newRule.getSelectors();
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            // The copy uses the shared singleton universal selector and keeps the original
            // optional and pseudo-element selectors.
            newSeq.setElementSelector(UniversalSelector.getSingleton());
            newSeq.setOptionalSelectors(seq.getOptionalSelectors());
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);

        }
        return false;
    }


}
