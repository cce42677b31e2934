package com.ixlaria.mcs.cli.migrate.page;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates the attributes of one tag: an attribute that names a policy
 * gets the new-style reference of that policy, the others keep their value.
 */
public abstract class TagAttributeTranslator {

    /**
     * The policy type of each policy-naming attribute, keyed by the
     * attribute name. Filled by the subclass for its tag.
     */
    protected Map attributeNameToTypeMap = new HashMap();

    /**
     * Turns a policy name and its type into the new-style reference.
     */
    private PolicyTranslator policyTranslator;

    /**
     * Construct a new instance of this class.
     *
     * @param policyTranslator the translator of the policy names.
     */
    public TagAttributeTranslator(PolicyTranslator policyTranslator) {
        this.policyTranslator = policyTranslator;
    }

    /**
     * Translate the value of an attribute of this translator's tag.
     *
     * @param attributeName the name of the attribute.
     * @param value the value of the attribute.
     * @return the new-style policy reference if the attribute names a
     * policy, else the value unchanged.
     */
    public String translate(String attributeName, String value) {
        String policyType = (String) attributeNameToTypeMap.get(attributeName);
        if (policyType == null || value == null) {
            return value;
        }
        return policyTranslator.translateName(value, policyType);
    }
}
