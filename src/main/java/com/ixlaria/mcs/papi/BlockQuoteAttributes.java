package com.ixlaria.mcs.papi;

/**
 * The attributes of the block quote element.
 */
public class BlockQuoteAttributes extends BlockAttributes {

    private String cite;

    public void reset() {
        super.reset();
        cite = null;
    }

    public String getCite() {
        return cite;
    }

    public void setCite(String cite) {
        this.cite = cite;
    }
}
