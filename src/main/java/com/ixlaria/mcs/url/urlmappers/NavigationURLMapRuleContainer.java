package com.ixlaria.mcs.url.urlmappers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rules for the navigation URLs of a page: the first rule that applies
 * gives the URL; a URL no rule applies to stays as it is.
 */
public class NavigationURLMapRuleContainer extends AbstractURLMapRuleContainer {

    private List rules = new ArrayList();

    public void addRule(AbstractURLMapRule rule) {
        rules.add(rule);
    }

    public String executeRule(String url) {
        for (Iterator i = rules.iterator(); i.hasNext();) {
            String mapped = ((AbstractURLMapRule) i.next()).executeRule(url);
            if (mapped != null) {
                return mapped;
            }
        }
        return url;
    }
}
