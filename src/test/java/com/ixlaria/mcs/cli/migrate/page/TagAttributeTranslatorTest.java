/*
 * Checks that page tag attribute translators turn policy attribute values into repository names
 * with the suffix of the policy type, replacing the space and slash with underscores, and pass
 * other attributes such as styleClass through unchanged.
 */
package com.ixlaria.mcs.cli.migrate.page;

import com.ixlaria.mcs.cli.migrate.page.jsp.JspPolicyTranslator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TagAttributeTranslatorTest {

    @Test
    public void mapsPolicyAttributesOnly() {
        TagAttributeTranslator image =
                new ImageTagAttributeTranslator(new JspPolicyTranslator());
        assertEquals("logo.mimg", image.translate("src", "logo"));
        assertEquals("logo_alt_text.mtxt", image.translate("altText", "logo alt/text"));
        assertEquals("bold", image.translate("styleClass", "bold"));
    }

    @Test
    public void layoutFormatIsLayout() {
        assertEquals("main.mlyt", new CanvasTagAttributeTranslator(
                new JspPolicyTranslator()).translate("layoutName", "main"));
    }
}
