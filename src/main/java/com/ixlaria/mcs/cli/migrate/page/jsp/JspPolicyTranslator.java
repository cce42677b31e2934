/*
 * Translates a policy name for JSP pages by passing it, together with the file extension looked up
 * from its policy type, to a name translator built with an underscore.
 */
package com.ixlaria.mcs.cli.migrate.page.jsp;

import com.ixlaria.mcs.cli.migrate.PolicyNameTranslator;
import com.ixlaria.mcs.cli.migrate.page.PolicyTranslator;
import com.ixlaria.mcs.objects.FileExtension;

public class JspPolicyTranslator extends PolicyTranslator{

    private PolicyNameTranslator policyTranslator = new
            PolicyNameTranslator('_');

    public String translateName(String policy, String policyType) {
        return policyTranslator.translatePolicyName(policy,
                FileExtension.getFileExtensionForPolicyType(policyType).extension);
    }
}
