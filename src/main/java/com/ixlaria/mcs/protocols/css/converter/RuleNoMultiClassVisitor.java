package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.protocols.ElementMapping;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.ElementSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.PseudoSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Rewrites a rule's selectors against the element mapping so that each generated simple selector
 * sequence carries at most one class selector. A fresh result rule is built on every Rule visit
 * and replaces the previous one.
 */
public class RuleNoMultiClassVisitor extends AbstractRuleVisitor 
        implements RuleTransformationVisitor {
    
    /**
     * The element mapping backing the protocol conversion
     */
    protected ElementMapping mapping;
    
    /**
     * The new Rule we are constructing for the element we are translating.
     */
    protected Rule newRule;
    
    static Category logger = 
            Category.getInstance("com.ixlaria.mcs.protocols.css.converter.RuleNoMultiClassVisitor");
    
    
    public RuleNoMultiClassVisitor(ElementMapping mapping) {
        this.mapping = mapping;
        
        //We have not yet started processing any rules.
        this.newRule = null;
    }

    /**
     * Return the Rule that was built up as a result of processing the Rule
     * the vistor last visited.
     */
    public Rule getTransformedRule() {
        // Null until the first Rule has been visited. After that it is the rule built for the most
        // recent visit.
        return newRule;
    }
    
    
    /**
     * Start a new transformed Rule sharing the properties of the visited
     * Rule, then visit the selectors of the visited Rule. The selector
     * specific visitor methods add the converted selectors to the new Rule.
     */
    public boolean visit(Rule rule, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting Rule");
        }
        
        //we are now processing a rule
        this.newRule = new Rule();
        
        //As we may be generating multiple selectors, we need to make sure
        //we have a selector List and just re-use the same properties.
        newRule.setSelectors(new Vector());
        // Every generated selector shares the visited rule's properties, so the result rule keeps
        // one property set however many selectors are produced.
        newRule.setProperties(rule.getProperties());
        
        // This must come after newRule is set up, because each selector visit appends to newRule's
        // selector list. A selector visited outside a Rule visit would find newRule null.
        rule.visitSelectors(this, arg);
        return true;
    }
    
    
    /**
     * CombinedSelectors are added unchanged to the new rule.
     */
    public boolean visit(CombinedSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting combined selector");
        }
        
        List selectors = newRule.getSelectors();
        // The combined selector instance itself is added, so mapping conversion does not reach the
        // sequences inside it.
        selectors.add(selector);
        return true;
    }
    
    /**
     * As this object may contain class selectors we will need to process
     * these.
     */
    public boolean visit(SimpleSelectorSequence selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting SimpleSelectorSequence");
        }
        // The sequence is passed as the argument so each child visit can cast it back and inspect
        // its sibling selectors. Every child visit in this class relies on that cast.
        selector.visitChildSelectors(this, selector);
        return false;
    }    
    
    /**
     * Pseudo element selectors are not transformed.
     */
    public boolean visit(PseudoElementSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting pseudo element selector " + 
                    ((PseudoSelector)selector).getIdentifier());
        }

        List selectors = newRule.getSelectors();
        // A sequence holding only the pseudo element selector is added unchanged. Otherwise the
        // visits of its other selectors already add it, converted, with this pseudo element.
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg;
        
        // Only keep the sequence if it has no element selector and no
        // optional selectors besides the pseudo element selector.
        if (seq.getElementSelector() == null &&
            seq.getOptionalSelectors() == null){
            selectors.add(seq);
        }
        
        return false;
    }
    
    /**
     * Replace the class selector with the element specific class selector.
     * 
     * In the case of the selector not having an element type, such as
     * .someclass, or an Universal Selecor such as *.someClass, a class
     * selector is generated for every mariner element in the mapping.
     * Otherwise a class selector is generated only if the element is mapped
     * to multiple protocol elements.
     */
    public boolean visit(ClassSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting class selector " + 
                    selector.getStyleClass());
        }
        
        List selectors = newRule.getSelectors();
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg;
        ElementSelector elementSelector = seq.getElementSelector();
        
        // No element selector, or a universal one, means the class applies to any element, so one
        // sequence is generated per mariner element. An empty mariner element list yields no
        // selectors for this class.
        if (elementSelector == null ||
           (elementSelector instanceof UniversalSelector)){
            List marinerElements = mapping.getAllMarinerElements();
            Iterator iter = marinerElements.iterator();
            while(iter.hasNext()){
                String typeName = (String)iter.next();
                String className = createClassName(typeName, selector);
                if (logger.isDebugEnabled()) {
                    logger.debug("Generating class selector " +  
                            className);
                }
                
                ClassSelector newSel = new ClassSelector();
                newSel.setStyleClass(className);
                
                SimpleSelectorSequence newSeq = new SimpleSelectorSequence();

                ArrayList optional = new ArrayList();
                optional.add(newSel);

                newSeq.setElementSelector(null);
                // Only this class survives in the new sequence: the other class selectors are
                // dropped and the non-class selectors follow it. A sequence with classes a and b
                // therefore yields one sequence per class.
                newSeq.setOptionalSelectors(
                        appendNonClassSelectors(optional , seq));
                newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
                selectors.add(newSeq);
            }
            return false;
        }
        
        // Any element selector that is not universal must be a TypeSelector here, or this cast
        // fails.
        TypeSelector typeSel = (TypeSelector) elementSelector;
        String typeName = typeSel.getType();
        
        // Only multiply mapped elements are rewritten here. For a singly mapped element nothing is
        // added, and the type selector visit copies the optional selectors, this class included.
        // An unmapped element with a class produces no selector.
        if (mapping.getProtocolElements(ElementMapping.MULTIPLE, 
                        typeName) != null){
            // The Element mapped to multiple protocol elements
            //  so create the multiply mapped class name
            String className = createClassName(typeName, selector);

            ClassSelector newSel = new ClassSelector();
            newSel.setStyleClass(className);

            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            
            ArrayList optional = new ArrayList();
            optional.add(newSel);
            
            newSeq.setElementSelector(null);
            newSeq.setOptionalSelectors(
                    appendNonClassSelectors(optional , seq));
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
        }
        return false;
    }
    
    /**
     * Builds the style prefix, the element type, a hyphen and the style class. For example, type p
     * and class x give the prefix followed by "p-x".
     */
    private String createClassName(String typeName, ClassSelector selector){
        String styleClass = selector.getStyleClass();

        int len = Theme.MARINER_ELEMENT_STYLE_PREFIX.length() + typeName.length() +
        styleClass.length();
        
        StringBuffer className = new StringBuffer(len);
        className.append(Theme.MARINER_ELEMENT_STYLE_PREFIX)
                .append(typeName)
                .append('-')
                .append(selector.getStyleClass());
        
        if (logger.isDebugEnabled()) {
            logger.debug("Generating class selector " +  className);
        }
        
        return className.toString();
        
    }
    
    /**
     * Unless class selectors are present, replace the universal selector by
     * one SimpleSelectorSequence per protocol element in the mapping, each
     * keeping the original optional and pseudo element selectors.
     */
    public boolean visit(UniversalSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting Universal selector");
        }
        
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg;
        
        // The class selector visits already generate one sequence per mariner element for this
        // case, so adding sequences here would generate them twice.
        if (hasClassSelectors(seq)){
            if (logger.isDebugEnabled()) {
                logger.debug("Universal selector has class selectors." +
                        "Let them handle it.");
            }
            return false;
        }
        
        // Protocol elements are used here, while the class selector branch iterates mariner
        // elements.
        List allElements = mapping.getAllProtocolElements();
        List selectors = newRule.getSelectors();
        
        Iterator iter = allElements.iterator();
        
        while (iter.hasNext()){
            String typeName = (String) iter.next();
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence(); 
            TypeSelector sel = new TypeSelector();
            sel.setType(typeName);
            newSeq.setElementSelector(sel);
            newSeq.setOptionalSelectors(seq.getOptionalSelectors());
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
        }
        return true;
    }
    
    /**
     * Pass on the ID to the new rule if there is no element selector and no
     * class selector in this SimpleSelectorSequence.
     */
    public boolean visit(IDSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting ID Selector " + selector.getId());
        }
        
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg; 

        // With an element selector present, the type or universal visit already copies this ID
        // along with the other optional selectors. With class selectors present, the class visits
        // carry it. Otherwise the first optional selector of the sequence adds it once.
        if (seq.getElementSelector() == null && !hasClassSelectors(seq) &&
            seq.getOptionalSelectors().get(0) == selector){
            //There is no element and no class selectors for this IDSelector
            //so build a new sequence holding the optional selectors and the
            //pseudo element, and append it to the selector list.
            List selectors = newRule.getSelectors();
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            ArrayList optional = new ArrayList(1);
            optional.addAll(seq.getOptionalSelectors());
            newSeq.setOptionalSelectors(optional);
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
            return false;
        }
        return false;
    }
    
    /**
     * Pass on the attribute selector to the new rule if there is no element
     * selector and no class selector in this SimpleSelectorSequence.
     */
    public boolean visit(AttributeSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting Attribute Selector " + 
                    selector.getAttribute());
        }
        
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg; 

        // Same conditions as for ID selectors. The new sequence holds all the optional selectors,
        // so any ID or pseudo class in the same sequence stays with this attribute selector.
        if (seq.getElementSelector() == null && !hasClassSelectors(seq) &&
            seq.getOptionalSelectors().get(0) == selector){
            //There is no element and no class selectors for this
            //AttributeSelector so build a new sequence holding the optional
            //selectors and the pseudo element, and append it to the
            //selector list.
            List selectors = newRule.getSelectors();
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            ArrayList optional = new ArrayList(1);
            optional.addAll(seq.getOptionalSelectors());
            newSeq.setOptionalSelectors(optional);
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
            return false;
        }
        
        return false;
    }    
    
    /**
     * If there is a single mapping of a Marinatrix element to protocol
     * elements then generate one new sequence per protocol element, with the
     * same optional selectors, and return true.
     * 
     * If there is a multiple mapping and no class selectors in the sequence
     * then create a new class selector from the element style prefix and
     * the element name, and return true.
     */
    public boolean visit(TypeSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting type selector " + 
                    selector.getType());
        }
        
        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg;       
        
        String elementName = selector.getType();

        List selectors = newRule.getSelectors();
        
        // The single mapping is checked first, so an element with a single mapping never reaches
        // the multiple mapping branch.
        List protocolElements = mapping.getProtocolElements(
        		ElementMapping.SINGLE, elementName);
        
        if(protocolElements != null){
            //The Element mapped to a single protocol element
            // so add it to the rule list.
        
            Iterator iter = protocolElements.iterator();
            while(iter.hasNext()){
                String protocolElement = (String) iter.next();

                // Each generated sequence gets the original optional selector list, class
                // selectors included, so classes on singly mapped elements are kept as written.
                SimpleSelectorSequence newSeq = new SimpleSelectorSequence();            
                TypeSelector newType = new TypeSelector();
                newType.setType(protocolElement);
                newSeq.setElementSelector(newType);

                // Copying all of the optional selectors from this rule
                newSeq.setOptionalSelectors(seq.getOptionalSelectors());
                newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
                selectors.add(newSeq);
            }
            return true;
        }

        protocolElements = mapping.getProtocolElements(
        		ElementMapping.MULTIPLE, elementName);
        // With class selectors present, the class visits build prefix, type, hyphen and class
        // names instead, so no implicit class is added here.
        if(protocolElements != null && !hasClassSelectors(seq)){
            //The Element mapped to multiple protocol elements and there is
            //no class selector for it, so add the implicit class selector
            //as the first optional selector.
            ClassSelector classSelector = new ClassSelector();
            
            // The implicit class is the prefix followed directly by the element name with no
            // hyphen. For example, type p gives the prefix followed by "p".
            int len = Theme.MARINER_ELEMENT_STYLE_PREFIX.length() + elementName.length();
            
            StringBuffer styleClass = new StringBuffer(len);
            styleClass
                .append(Theme.MARINER_ELEMENT_STYLE_PREFIX)
                .append(elementName);
            
            classSelector.setStyleClass(styleClass.toString());

            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();            
            newSeq.setElementSelector(null);
            ArrayList optional = new ArrayList();
            optional.add(classSelector);
            newSeq.setOptionalSelectors(appendNonClassSelectors(optional , seq));
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
            return true;
        }
        
        // No conversion applied, so stop processing this type selector.
        return false;
    }
    
    /**
     * Pass on the pseudo class selector to the new rule if there is no
     * element selector and no class selector in this SimpleSelectorSequence.
     */
    public boolean visit(PseudoClassSelector selector, Object arg) {
        if (logger.isDebugEnabled()) {
            logger.debug("Visiting pseudo class selector " +
                    ((PseudoSelector)selector).getIdentifier());
        }

        SimpleSelectorSequence seq = (SimpleSelectorSequence) arg; 
        if (seq.getElementSelector() == null && !hasClassSelectors(seq) &&
            seq.getOptionalSelectors().get(0) == selector){
            //There is no element and no class selectors for this
            //PseudoClassSelector so build a new sequence holding the optional
            //selectors and the pseudo element, and append it to the selector
            //list.
            List selectors = newRule.getSelectors();
            SimpleSelectorSequence newSeq = new SimpleSelectorSequence();
            ArrayList optional = new ArrayList(1);
            optional.addAll(seq.getOptionalSelectors());
            newSeq.setOptionalSelectors(optional);
            newSeq.setPseudoElementSelector(seq.getPseudoElementSelector());
            selectors.add(newSeq);
            return false;
        }
        return false;
    }
    
    /**
     * Return if the SimpleSelectorSequence passed into this method has
     * any class selectors as optional selectors.
     */
    protected boolean hasClassSelectors(SimpleSelectorSequence seq) {
        List optional = seq.getOptionalSelectors();
        boolean found = false;
        
        if (optional == null){
            //no optional selectors so return false
            return false;
        }
        
        Iterator iter = optional.iterator();
        while (iter.hasNext()){
            if (iter.next() instanceof ClassSelector){
                //We have found a class selector. So break out.
                found = true;
                break;
            }
        }
        return found;
    }
    
    
    /**
     * Add all of the optional selectors of the sequence that are not
     * ClassSelectors to the selector list, and return that list.
     * 
     * If the sequence has no optional selectors the list is returned
     * unchanged.
     */
    protected List appendNonClassSelectors(List selectors, 
            SimpleSelectorSequence seq){

        // The passed list is modified in place and returned. Callers pass a fresh list already
        // holding the generated class selector.
        List optional = seq.getOptionalSelectors();
        
        if (optional == null){
            //There are no optional selectors, so return the list with just 
            //the current class selector.
            return selectors;
        }
        
        Iterator iter = optional.iterator();
        while (iter.hasNext()){
            Object o = iter.next();
            if (!(o instanceof ClassSelector)){
                selectors.add(o);
            }
        }
        return selectors;
    }
    
}
