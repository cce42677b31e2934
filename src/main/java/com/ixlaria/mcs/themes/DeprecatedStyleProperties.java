package com.ixlaria.mcs.themes;

/**
 * The style properties under their older name, through which some callers
 * still set values (for example {@link #setDisplay}).
 */
public interface DeprecatedStyleProperties extends StyleProperties {
}
