package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 */
public class TypeToken<T> {
    private final Type type;
    private final Class rawType;
    private final int hash;

    /**
     * Constructs a new type literal.
     */
    protected TypeToken() {
        // Only works through an anonymous direct subclass, e.g. new TypeToken<List<String>>() {};
        // the type argument is read from that subclass.
        this.type = resolveSuperclassType();
        this.rawType = $Gson$Types.getRawType(type);
        // The type never changes, so its hash is computed once here.
        this.hash = type.hashCode();
    }

    /**
     * Constructs a type literal manually.
     */
    private TypeToken(Type type) {
        // Canonicalizing makes equals and hashCode independent of which Type implementation the
        // caller passed. A null type throws.
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Returns a type literal for the {@code type}.
     */
    public static TypeToken<?> fromClass(Class<?> type) {
        return new TypeToken<>(type);
    }

    /**
     * Returns a type literal for the {@code type}.
     */
    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * Reads the type argument from the direct generic superclass.
     */
    private Type resolveSuperclassType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            if (parameterized.getRawType() == TypeToken.class) {
                // TypeToken has a single type parameter, so only the first argument is read.
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } else if (superclass == TypeToken.class) {
            // Reached for a subclass declared without a type argument, or when its generic
            // signature was stripped.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                    + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }

        // Reached for indirect subclasses, whose direct superclass is not TypeToken.
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Returns the raw (non-generic) type for this type. 
     */
    public final Class getRawType() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type getType() {
        return type;
    }

    /**
     * Two tokens are equal when their underlying types are equal.
     */
    @Override public final boolean equals(Object o) {
        // Equality depends only on the type, not on which subclass created the token.
        return o instanceof TypeToken<?>
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
