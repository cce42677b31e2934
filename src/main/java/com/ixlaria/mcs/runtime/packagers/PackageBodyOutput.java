package com.ixlaria.mcs.runtime.packagers;

import java.io.Writer;

/**
 * The output the body of a page is written to, inside whatever package the
 * page is sent in.
 */
public interface PackageBodyOutput {

    Writer getWriter();
}
