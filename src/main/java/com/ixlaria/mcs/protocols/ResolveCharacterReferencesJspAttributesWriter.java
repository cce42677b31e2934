/*
 * Writer for attribute values that are resolved in one call.
 */
package com.ixlaria.mcs.protocols;

import java.io.IOException;

public class ResolveCharacterReferencesJspAttributesWriter extends ResolveCharacterReferencesWriter {

    boolean resolve(char[] input, int off, int len) throws IOException {
        boolean toReturn = super.resolve(input, off, len);
        // A reference still being read when the input ends, such as a trailing "&ab", is written
        // out as plain text.
        if (state != NORMAL) {
            underlyingWriter.write(charRefOutput, 0, outPos);
        }
        return toReturn;
    }
}
