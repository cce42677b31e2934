/*
 * Walks a rule's selector tree as a RuleVisitor and flattens it into row data for several JDBC
 * tables, with one list per table. Each rule, each top-level selector and each selector sequence
 * or combination gets a running index. Simple selectors are recorded with the index of the
 * sequence they belong to and, for most kinds, their position in it. visit(Rule) drives the walk
 * through visitSelectors, and all the visit methods share the counters ruleIndex, groupIndex,
 * sequenceIndex and selectorPosition, so numbering carries on across every rule one instance
 * visits. After the walk, the caller reads the lists through the getters.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.ElementSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.RuleVisitor;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to extract the SelectorGroups group structure and index information.
 */
public class RuleVisitorJDBCAccessorAdapter
    implements RuleVisitor
{
    private JDBCDeviceThemeAccessor accessor;
    /**
     * Index of the rule being visited; it becomes the rule's own row value and is paired with each
     * of its top-level selectors.
     */
    private int ruleIndex;
    /**
     * Next free selector index, taken by each sequence and each combined selector once its
     * children are done; it is never reset, so indices stay unique across all rules this instance
     * visits.
     */
    private int groupIndex;
    /**
     * Position of the next simple selector within the current sequence, reset to 0 when a sequence
     * starts.
     */
    private int sequenceIndex;
    /**
     * The table lists below are flat: each row is appended as a fixed number of consecutive
     * entries, and each list stays null until its first row is added.
     */
    private List ruleTableList;
    private List selectorGroupTableList;
    private List elementSelectorTableList;
    private List classSelectorTableList;
    private List idSelectorTableList;
    private List attributeSelectorTableList;
    private List pseudoClassSelectorTableList;
    private List pseudoElementSelectorTableList;
    private List combinedSelectorTableList;
    /**
     * Nesting depth of sequence and combined selectors; a value of 1 after incrementing means the
     * selector belongs directly to the rule rather than to a combination.
     */
    private int selectorPosition;

    /**
     * Creates an instance of this class.
     */
    public RuleVisitorJDBCAccessorAdapter(JDBCDeviceThemeAccessor accessor)
    {
        this.accessor = accessor;
        this.ruleIndex = 0;
        this.groupIndex = 0;
        this.sequenceIndex = 0;
        this.selectorPosition = 0;
    }

    public boolean visit(Rule that, Object userData)
    {
        // Selectors are visited first so that every group row for this rule uses the current
        // ruleIndex before it is recorded and advanced. If the first rule's selectors are two
        // plain sequences visited in order, they give group rows (0,0) and (0,1), and then rule
        // row 0.
        that.visitSelectors(this, userData);
        addRuleTableListData(ruleIndex);
        ruleIndex++;
        return false;
    }

    public boolean visit(CombinedSelector that, Object userData)
    {
        // A depth above 1 after this step means this combination is nested inside another one.
        selectorPosition++;
        // Right is visited before left, so with two plain sequences starting at index g the right
        // one takes g, the left one g+1 and this combination g+2.
        that.getRight().visit(this, userData);
        that.getLeft().visit(this, userData);
        // Only the outermost selector of a rule is linked to the rule; the index paired with it is
        // the one this combination is about to take.
        if(selectorPosition==1)
        {
            addSelectorGroupTableListData(ruleIndex,groupIndex);
        }
        // Records this combination's index with groupIndex-1 passed as the left reference and
        // groupIndex-2 as the right; in the two-sequence example the row holds g+2, left g+1 and
        // right g.
        addCombinedSelectorTableListData(groupIndex,groupIndex-1,groupIndex-2,that);
        // Claimed after the children, so a combination's index is higher than those of its
        // children.
        groupIndex++;
        selectorPosition--;
        return false;
    }

    public boolean visit(SimpleSelectorSequence that, Object userData)
    {
        selectorPosition++;
        // Restarts positions for this sequence's simple selectors.
        sequenceIndex=0;
        that.visitChildSelectors(this, userData);
        // A sequence inside a combination gets no group row; only the outermost combination does.
        if(selectorPosition==1)
        {
            addSelectorGroupTableListData(ruleIndex,groupIndex);
        }
        // The sequence takes its index after its children, which recorded this same groupIndex
        // value as their owning sequence.
        groupIndex++;
        selectorPosition--;
        return false;
    }

    public boolean visit(AttributeSelector that, Object userData)
    {
        // Attribute, class, id and pseudo-class selectors record the enclosing sequence's index
        // and their position within it.
        addAttributeSelectorTableListData(groupIndex,sequenceIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(ClassSelector that, Object userData)
    {
        addClassSelectorTableListData(groupIndex,sequenceIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(TypeSelector that, Object userData)
    {
        // Type and universal selectors are stored without a position but still advance it, so in a
        // type selector followed by a class selector the class gets position 1.
        addElementSelectorTableListData(groupIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(UniversalSelector that, Object userData)
    {
        // Shares the element table with type selectors.
        addElementSelectorTableListData(groupIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(IDSelector that, Object userData)
    {
        addIdSelectorTableListData(groupIndex,sequenceIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(PseudoClassSelector that, Object userData)
    {
        addPseudoClassSelectorTableListData(groupIndex,sequenceIndex,that);
        sequenceIndex++;
        return false;
    }

    public boolean visit(PseudoElementSelector that, Object userData)
    {
        // As with element selectors, no position is stored, but later selectors' positions still
        // count this one.
        addPseudoElementSelectorTableListData(groupIndex,that);
        sequenceIndex++;
        return false;
    }

    /**
     * One entry per rule.
     */
    public void addRuleTableListData(int ruleIndex)
    {
        if(ruleTableList == null)
        {
            ruleTableList = new ArrayList();
        }
        ruleTableList.add( new Integer(ruleIndex));
    }

    /**
     * Two entries per row: the rule index, then the selector index.
     */
    public void addSelectorGroupTableListData(int ruleIndex, int selectorRef)
    {
        if(selectorGroupTableList == null)
        {
            selectorGroupTableList = new ArrayList();
        }
        selectorGroupTableList.add(new Integer(ruleIndex));
        selectorGroupTableList.add(new Integer(selectorRef));
    }

    /**
     * Two entries per row: the selector object, then its sequence index.
     */
    public void addElementSelectorTableListData(int selectorIndex,
                                                 ElementSelector selector)
    {
        if(elementSelectorTableList == null)
        {
            elementSelectorTableList = new ArrayList();
        }
        elementSelectorTableList.add(selector);
        elementSelectorTableList.add(
                                     new Integer(selectorIndex));
    }

    /**
     * Three entries per row: the selector, its position in the sequence, then the sequence index;
     * the id, attribute and pseudo-class tables use the same layout.
     */
    public void addClassSelectorTableListData(int selectorIndex,
                                               int sequenceIndex,
                                               ClassSelector selector)
    {
        if(classSelectorTableList == null)
        {
            classSelectorTableList = new ArrayList();
        }
        classSelectorTableList.add(selector);
        classSelectorTableList.add(new Integer(sequenceIndex));
        classSelectorTableList.add(new Integer(selectorIndex));
    }

    public void addIdSelectorTableListData(int selectorIndex,
                                            int sequenceIndex,
                                            IDSelector selector)
    {
        if(idSelectorTableList == null)
        {
            idSelectorTableList = new ArrayList();
        }
        idSelectorTableList.add(selector);
        idSelectorTableList.add(new Integer(sequenceIndex));
        idSelectorTableList.add(new Integer(selectorIndex));
    }

    public void addAttributeSelectorTableListData(int selectorIndex,
                                                   int sequenceIndex,
                                                   AttributeSelector selector)
    {
        if(attributeSelectorTableList == null)
        {
            attributeSelectorTableList = new ArrayList();
        }
        attributeSelectorTableList.add(selector);
        attributeSelectorTableList.add(new Integer(sequenceIndex));
        attributeSelectorTableList.add(new Integer(selectorIndex));
    }

    public void addPseudoClassSelectorTableListData(int selectorRef,
                                                     int sequenceIndex,
                                                     PseudoClassSelector selector)
    {
        if(pseudoClassSelectorTableList == null)
        {
            pseudoClassSelectorTableList = new ArrayList();
        }
        pseudoClassSelectorTableList.add(selector);
        pseudoClassSelectorTableList.add(new Integer(sequenceIndex));
        pseudoClassSelectorTableList.add(new Integer(selectorRef));
    }

    /**
     * Two entries per row, like the element table.
     */
    public void addPseudoElementSelectorTableListData(int selectorRef,
                                                       PseudoElementSelector
                                                       selector)
    {
        if(pseudoElementSelectorTableList == null)
        {
            pseudoElementSelectorTableList = new ArrayList();
        }
        pseudoElementSelectorTableList.add(selector);
        pseudoElementSelectorTableList.add(new Integer(selectorRef));
    }

    /**
     * Four entries per row, stored as selector, right reference, left reference and own index,
     * which is not the parameter order.
     */
    public void addCombinedSelectorTableListData(int selectorIndex,
                                                  int leftSelectorRef,
                                                  int rightSelectorRef,
                                                  CombinedSelector selector)
    {
        if(combinedSelectorTableList == null)
        {
            combinedSelectorTableList = new ArrayList();
        }
        combinedSelectorTableList.add(selector);
        combinedSelectorTableList.add(new Integer(rightSelectorRef));
        combinedSelectorTableList.add(new Integer(leftSelectorRef));
        combinedSelectorTableList.add(new Integer(selectorIndex));
    }

    /**
     * Each getter returns the list held by this instance itself, or null when no row of that kind
     * was added.
     */
    public List getRuleTableList()
    {
        return ruleTableList;
    }

    public List getSelectorGroupTableList()
    {
        return selectorGroupTableList;
    }

    public List getElementSelectorTableList()
    {
        return elementSelectorTableList;
    }

    public List getClassSelectorTableList()
    {
        return classSelectorTableList;
    }

    public List getIdSelectorTableList()
    {
        return idSelectorTableList;
    }

    public List getAttributeSelectorTableList()
    {
        return attributeSelectorTableList;
    }

    public List getPseudoClassSelectorTableList()
    {
        return pseudoClassSelectorTableList;
    }

    public List getPseudoElementSelectorTableList()
    {
        return pseudoElementSelectorTableList;
    }

    public List getCombinedSelectorTableList()
    {
        return combinedSelectorTableList;
    }
}
