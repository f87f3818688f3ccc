/*
 * Passes a value into a target object, with IOException allowed on failure.
 */
package app.descriptor;

import java.io.IOException;

public interface ValueWriter {
   void accept(Object value, Object target) throws IOException;
}
