/*
 * Immutable pairing of a field name with annotations keyed by their annotation type. create gives
 * a descriptor with no annotations. The Builder collects annotations, and build hands over a
 * copied, unmodifiable map, so later builder calls never alter a built descriptor. Equality and
 * hash code cover both the name and the map, so two descriptors with the same name but different
 * annotations are not equal.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder for a field name and its annotation properties.
 */
public final class FieldDescriptor
{
    private final String name;
    private final Map properties;

    private FieldDescriptor(String name, Map properties)
    {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor.Builder builder(String name)
    {
        return new FieldDescriptor.Builder(name);
    }

    public static FieldDescriptor create(String name)
    {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName()
    {
        return name;
    }

    /**
     * Looks up by the annotation's class, the key addAnnotation stores under; a type never added
     * gives null.
     */
    public Annotation getAnnotation(Class annotationType)
    {
        return (Annotation)properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(!(o instanceof FieldDescriptor))
        {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor)o;
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString()
    {
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }

    public static final class Builder
    {
        private final String name;
        private Map annotations;

        Builder(String name)
        {
            annotations = null;
            this.name = name;
        }

        public FieldDescriptor build()
        {
            // With no annotations added, build uses the empty map, so the result equals a
            // descriptor from create with the same name; otherwise the copy keeps the descriptor
            // apart from the builder's map.
            return new FieldDescriptor(name, annotations != null?Collections.unmodifiableMap(new HashMap(annotations)):Collections.emptyMap());
        }

        public Builder addAnnotation(Annotation annotation)
        {
            if(annotations == null)
            {
                annotations = new HashMap();
            }
            // Keyed by annotationType(), so a second annotation of the same type replaces the
            // first.
            annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
