package com.ixlaria.mcs.layouts;

/**
 * One instance of a format of a page's layout (a format that is iterated,
 * such as a row iterator pane, has one instance per iteration).
 */
public class FormatInstanceReference {
}
