/*
 * Holds the fixed set of element and attribute names of the theme schema as typesafe constants:
 * eleven elements, then eight attributes. The private constructor means no instances exist beyond
 * these static fields. Since equals is not overridden, two constants are equal only when they are
 * the same object, and getName gives the XML text.
 */
package com.ixlaria.mcs.themes;

/**
 * The names of the elements and attributes of the theme schema, as they
 * stand in a theme's XML.
 */
public final class ThemeSchemaType {

    /**
     * Element names. Each string must match the text in the theme's XML exactly, including case.
     */
    public static final ThemeSchemaType RULE_ELEMENT =
            new ThemeSchemaType("rule");
    public static final ThemeSchemaType STYLE_PROPERTIES_ELEMENT =
            new ThemeSchemaType("styleProperties");
    public static final ThemeSchemaType SIMPLE_SELECTOR_SEQUENCE_ELEMENT =
            new ThemeSchemaType("simpleSelectorSequence");
    public static final ThemeSchemaType TYPE_SELECTOR_ELEMENT =
            new ThemeSchemaType("typeSelector");
    public static final ThemeSchemaType UNIVERSAL_SELECTOR_ELEMENT =
            new ThemeSchemaType("universalSelector");
    public static final ThemeSchemaType CLASS_SELECTOR_ELEMENT =
            new ThemeSchemaType("classSelector");
    public static final ThemeSchemaType ID_SELECTOR_ELEMENT =
            new ThemeSchemaType("idSelector");
    public static final ThemeSchemaType ATTRIBUTE_SELECTOR_ELEMENT =
            new ThemeSchemaType("attributeSelector");
    public static final ThemeSchemaType PSEUDO_CLASS_SELECTOR_ELEMENT =
            new ThemeSchemaType("pseudoClassSelector");
    public static final ThemeSchemaType PSEUDO_ELEMENT_SELECTOR_ELEMENT =
            new ThemeSchemaType("pseudoElementSelector");
    public static final ThemeSchemaType COMBINED_SELECTOR_ELEMENT =
            new ThemeSchemaType("combinedSelector");
    /**
     * Attribute names. The field name need not match the text; for example, NAME_ATTRIBUTE holds
     * "attribute", not "name".
     */
    public static final ThemeSchemaType NAME_ATTRIBUTE =
            new ThemeSchemaType("attribute");
    public static final ThemeSchemaType VALUE_ATTRIBUTE =
            new ThemeSchemaType("value");
    public static final ThemeSchemaType OPERATOR_ATTRIBUTE =
            new ThemeSchemaType("operator");
    public static final ThemeSchemaType CLASS_ATTRIBUTE =
            new ThemeSchemaType("class");
    public static final ThemeSchemaType TYPE_ATTRIBUTE =
            new ThemeSchemaType("type");
    public static final ThemeSchemaType ID_ATTRIBUTE =
            new ThemeSchemaType("id");
    public static final ThemeSchemaType COMBINATOR_ATTRIBUTE =
            new ThemeSchemaType("combinator");
    public static final ThemeSchemaType IDENTIFIER_ATTRIBUTE =
            new ThemeSchemaType("identifier");

    /**
     * The name of the element or attribute.
     */
    private final String name;

    /**
     * Private, so a new name can only be added as a further constant in this class.
     */
    private ThemeSchemaType(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the element or attribute.
     *
     * @return the name.
     */
    public String getName() {
        // Returns the string given to the constructor, which is never null for the constants
        // declared here.
        return name;
    }
}
