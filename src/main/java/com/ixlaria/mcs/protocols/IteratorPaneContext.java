package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.layouts.FormatInstanceReference;

/**
 * The state of an iterator pane, whose content is written once per
 * iteration, each in its own cell.
 */
public abstract class IteratorPaneContext extends FormatContext {

    /**
     * The attributes the pane is written with.
     */
    public abstract PaneAttributes getAttributes();

    protected boolean isEmptyImpl(FormatInstanceReference reference) {
        return false;
    }
}
