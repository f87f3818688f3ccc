/*
 * Registry of encoders keyed by class. It keeps two maps, object encoders (ValueWriter) and value
 * encoders (ValueConsumer), and registering a type in one map removes it from the other. The
 * constructor pre-registers value encoders for String, Boolean and Date, where Date becomes an
 * ISO-8601 UTC string. createObjectWriter returns a writer that, on each call, builds an
 * ObjectEncoderContext from the current maps, the fallback encoder and the null-handling flag.
 * Types with no encoder reach the fallback, which throws EncodingException.
 */
package app.encoding;

import app.config.Configurator;
import app.config.EncoderConfig;
import app.descriptor.FieldValueWriter;
import app.descriptor.NamedValueWriter;
import app.descriptor.ObjectWriter;
import app.descriptor.ValueConsumer;
import app.descriptor.ValueWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DataEncoderRegistry implements EncoderConfig {
  /**
   * Maps Class to ValueWriter. A type registered here is removed from valueEncoders.
   */
  private final Map objectEncoders;
  /**
   * Maps Class to ValueConsumer. A type registered here is removed from objectEncoders.
   */
  private final Map valueEncoders;
  /**
   * Starts as the throwing fallback for unregistered types.
   */
  private ValueWriter fallbackEncoder;
  /**
   * Defaults to false. Each context created by createObjectWriter receives the value current at
   * that call.
   */
  private boolean ignoreNullValues;

  private static final class DateEncoder implements ValueConsumer {
    private static final DateFormat formatter;

    @Override
    public void accept(Object value, Object writer) throws IOException {
      encodeDate((Date) value, (NamedValueWriter) writer);
    }

    static {
      // 'T' and 'Z' are quoted literals, and Locale.US keeps the output format fixed. For example,
      // epoch 0 formats as 1970-01-01T00:00:00.000Z.
      formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // The zone is set to UTC so that the literal Z suffix matches the formatted time.
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void encodeDate(Date date, NamedValueWriter writer) throws IOException {
      writer.writeString(formatter.format((Date) date));
    }
  }

  private static final ValueConsumer booleanEncoder;

  // Used for any type that has no registered encoder
  private static final ValueWriter objectFallbackEncoder;

  private static final ValueConsumer stringEncoder;

  static {
    // Each lambda casts its untyped arguments to the concrete value and writer types that its
    // helper expects.
    booleanEncoder = (value, writer) -> app.encoding.DataEncoderRegistry.encodeBoolean((Boolean) value, (NamedValueWriter) writer);
    objectFallbackEncoder = (value, writer) -> app.encoding.DataEncoderRegistry.throwUnencodable(value, (FieldValueWriter) writer);
    stringEncoder = (value, writer) -> app.encoding.DataEncoderRegistry.encodeString((String) value, (NamedValueWriter) writer);
  }

  public DataEncoderRegistry() {
    objectEncoders = new HashMap();
    valueEncoders = new HashMap();
    fallbackEncoder = objectFallbackEncoder;
    ignoreNullValues = false;
    registerValueEncoder(String.class, stringEncoder);
    registerValueEncoder(Boolean.class, booleanEncoder);
    // dateEncoder is a static field, so it is initialized during class initialization, before any
    // constructor can run, even though it is declared further down.
    registerValueEncoder(Date.class, (ValueConsumer) dateEncoder);
  }

  private static void throwUnencodable(Object value, FieldValueWriter writer) {
    // The message names the value's runtime class, using its canonical name.
    throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
  }

  private static void encodeString(String value, NamedValueWriter writer) throws IOException
  {
    writer.writeString((String) value);
  }

  private static void encodeBoolean(Boolean value, NamedValueWriter writer) throws IOException
  {

    writer.writeFlag(((Boolean) value).booleanValue());
  }

  private static final DataEncoderRegistry.DateEncoder dateEncoder = new DataEncoderRegistry.DateEncoder();

  public ObjectWriter createObjectWriter() {
    return new ObjectWriter() {
      @Override
      public String encode(Object value) {
        StringWriter stringWriter = new StringWriter();

        // If writeTo throws IOException, the exception is dropped and encode returns whatever text
        // was written before the failure.
        try {
          this.writeTo(value, (Writer) stringWriter);
        } catch (IOException ignored) {
          ;
        }

        String result = stringWriter.toString();
        return result;
      }

      @Override
      public void writeTo(Object value, Writer writer) throws IOException {
        // A new context is created on each call, so the maps and flags are read at encode time
        // rather than when the writer was created.
        ObjectEncoderContext context = new ObjectEncoderContext(writer, DataEncoderRegistry.this.objectEncoders, DataEncoderRegistry.this.valueEncoders, DataEncoderRegistry.this.fallbackEncoder, DataEncoderRegistry.this.ignoreNullValues);
        context.add(value, false);
        // The context is closed after the single top-level value has been added.
        context.close();

      }
    };
  }

  public app.encoding.DataEncoderRegistry configure(Configurator configurator) {
    // Lets the configurator register encoders on this registry, then returns it so calls can be
    // chained.
    configurator.configure(this);
    return this;
  }

  public app.encoding.DataEncoderRegistry setIgnoreNullValues(boolean ignoreNullValues) {

    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  @Override
  public DataEncoderRegistry registerObjectEncoder(Class type, ValueWriter encoder) {
    // Keeps each type in one map only. For example, registering an object encoder for String.class
    // removes the built-in string value encoder.
    this.objectEncoders.put(type, encoder);
    this.valueEncoders.remove(type);
    return this;
  }

  public DataEncoderRegistry registerValueEncoder(Class type, ValueConsumer encoder) {
    this.valueEncoders.put(type, encoder);
    // Mirrors registerObjectEncoder: any object encoder for this type is dropped, so the value
    // encoder is the one that applies.
    this.objectEncoders.remove(type);
    return this;
  }
}
