/*
 * Chainable writer of a string or a boolean flag, either of which may throw IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface NamedValueWriter {
   NamedValueWriter writeString(String value) throws IOException;

   NamedValueWriter writeFlag(boolean value) throws IOException;
}
