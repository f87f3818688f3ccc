/*
 * Writes typed values, each labelled by a FieldDescriptor, and returns a writer so calls can be
 * chained; any write may throw IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface FieldValueWriter {
   FieldValueWriter writeLong(FieldDescriptor descriptor, long value) throws IOException;

   FieldValueWriter writeInt(FieldDescriptor descriptor, int value) throws IOException;

   FieldValueWriter writeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

   FieldValueWriter writeObject(FieldDescriptor descriptor, Object value) throws IOException;
}
