/*
 * Callback that hands a value to a target object and may fail with IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface ValueConsumer
{
    void accept(Object value, Object target)
        throws IOException;
}
