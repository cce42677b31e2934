/*
 * Rewrites selectors for the "attribute" multiple-class mode, building on RuleNoMultiClassVisitor
 * and adding sequences to the selector list of the inherited newRule. A class selector whose
 * sequence has no element selector or a universal one becomes a sequence without an element
 * selector that keeps the original optional and pseudo-element selectors. Under any other element
 * selector the superclass handles it. A universal selector is copied only when its sequence holds
 * no class selector, which leaves such sequences to the class selector visit.
 */
package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.protocols.ElementMapping;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.util.Iterator;
import java.util.List;

public class RuleMultiAttributeVisitor extends RuleNoMultiClassVisitor {


    /**
     * Initializes the object.
     *
     * @param mapping The mapping to use for translating elements.
     */
    public RuleMultiAttributeVisitor(ElementMapping mapping) {
        super(mapping);
    }

    public boolean visit(ClassSelector selector, Object arguments) {
        List selectors = newRule.getSelectors();

        // The visit argument here is the enclosing simple selector sequence, not a list.
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arguments;

        if (seq.getElementSelector() != null) {
            if (seq.getElementSelector() instanceof UniversalSelector) {
                // The universal element is dropped, so "*.a" becomes ".a" with the same optional
                // and pseudo-element selectors.
                SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
                newSeq.setElementSelector(null);
                newSeq.setOptionalSelectors(seq.getOptionalSelectors());
                newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
                selectors.add(newSeq);
            } else {
                super.visit(selector, arguments);
            }
        } else {
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            newSeq.setElementSelector(null);
            newSeq.setOptionalSelectors(seq.getOptionalSelectors());
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
        }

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
            // The copy uses the shared singleton universal selector rather than the visited
            // instance.
            newSeq.setElementSelector(UniversalSelector.getSingleton());
            newSeq.setOptionalSelectors(seq.getOptionalSelectors());
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);

        }
        return false;
    }


}
