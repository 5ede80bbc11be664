package serial.filter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

import gson.ExclusionStrategy;
import gson.FieldAttributes;
import gson.Gson;
import gson.TypeAdapter;
import gson.TypeAdapterFactory;

import annotations.Expose;
import annotations.Since;
import annotations.Until;

import reflect.TypeToken;

/**
 * This class selects which fields and types to omit. It is configurable,
 * supporting version attributes {@link Since} and {@link Until}, modifiers,
 * synthetic fields, anonymous and local classes, inner classes, and fields with
 * the {@link Expose} annotation.
 */
public final class Excluder
    implements
        TypeAdapterFactory,
        Cloneable {

    /**
     * the default instance of Excluder
     */
    public static final Excluder DEFAULT = new Excluder();

    private double version = -1.0D;
    /**
     * Bit mask of field modifiers to skip; by default, static and transient fields are excluded.
     */
    private int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
    private boolean serializeInnerClasses = true;
    private boolean requireExpose;

    /**
     * Both strategy lists start empty and immutable, so the loops below do nothing until real
     * lists are set.
     */
    private List<ExclusionStrategy> serializationStrategies =
        Collections
            .<ExclusionStrategy> emptyList();

    private List<ExclusionStrategy> deserializationStrategies =
        Collections
            .<ExclusionStrategy> emptyList();

    /**
     * Returns true if this is an anonymous or local class.
     *
     * @param clazz
     *            the class to check
     */
    private boolean isAnonymousOrLocal(Class<?> clazz) {

        // Enum constants with a class body are anonymous classes, so enums are exempted here or
        // such constants would be dropped.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass()
                || clazz.isLocalClass());
    }

    /**
     * Returns true if the supplied @Since is absent or not greater than the
     * configured version.
     *
     * @param annotation
     *            Since attribute
     */
    private boolean isValidSince(Since annotation) {

        // Example with version 1.1: @Since(1.0) and @Since(1.1) pass, and @Since(1.2) fails.
        return annotation == null || !(annotation.value() > version);
    }

    /**
     * Returns true if both the supplied @Since and @Until accept the
     * configured version.
     *
     * @param since
     *            Since attribute
     * @param until
     *            Until attribute
     */
    private boolean isValidVersion(Since since, Until until) {

        return isValidSince(since) && isValidUntil(until);
    }

    /**
     * returns true if the supplied @Until is absent or greater than the
     * configured version
     *
     * @param annotation
     *            Until attribute
     */
    private boolean isValidUntil(Until annotation) {

        // Example with version 1.1: @Until(1.2) passes, and @Until(1.1) fails, because the bound
        // is exclusive.
        return annotation == null || !(annotation.value() <= version);
    }

    /**
     * returns true if the class is an inner class
     */
    private boolean isInnerClass(Class<?> clazz) {

        // Only non-static member classes count; static nested, local and anonymous classes do not.
        return clazz.isMemberClass() && !isStatic(clazz);
    }

    /**
     * returns true if the class is STATIC
     */
    private boolean isStatic(Class<?> clazz) {

        return (clazz.getModifiers() & Modifier.STATIC) != 0;
    }

    /**
     * Returns an adapter that skips the type in each direction in which it is
     * excluded, or null if the type is excluded in neither direction.
     *
     * @param context
     * @param typeToken
     * @return typeAdapter
     */
    @Override
    public <T> TypeAdapter<T> create(
        final Gson context,
        final TypeToken<T> typeToken
    ) {

        final Class<?> rawType = typeToken.getRawType();
        // Each direction is checked on its own, so a type can be skipped in one direction and kept
        // in the other.
        final boolean skipSerialize = excludeClass(rawType, true);
        final boolean skipDeserialize = excludeClass(rawType, false);

        // Returning null lets the next factory supply the adapter for types excluded in neither
        // direction.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        // The constructor takes the read flag before the write flag, so the deserialize flag comes
        // first here.
        return new LazyTypeAdapter(
            this,
            skipDeserialize,
            skipSerialize,
            context,
            typeToken);
    }

    protected Excluder copy() {

        // shallow copy
        try {
            // The strategy lists are shared with the copy, not duplicated.
            return (Excluder) super.clone();

        }
        catch (final CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    @Override
    protected Object clone() {

        return copy();
    }

    /**
     * Checks whether the class is left out of serialization or
     * deserialization.
     *
     * @param clazz
     *            the class to check
     * @param serialize
     *            true when serializing, false when deserializing
     * @return true if the class should be excluded.
     */
    public boolean excludeClass(Class<?> clazz, boolean serialize) {

        // The version check runs only when a version has been configured.
        if (version != -1.0D
                && !isValidVersion(
                    clazz.getAnnotation(Since.class),
                    clazz.getAnnotation(Until.class))) {
            return true;
        }
        if (!serializeInnerClasses && isInnerClass(clazz)) {
            return true;
        }
        if (isAnonymousOrLocal(clazz)) {
            return true;
        }

        // Strategies run last and the first one that skips ends the check; an empty list excludes
        // nothing.
        final List<ExclusionStrategy> list =
            serialize ? serializationStrategies : deserializationStrategies;
        for (final ExclusionStrategy exclusionStrategy : list) {
            if (exclusionStrategy.shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Checks whether the field is left out of serialization or
     * deserialization.
     *
     * @param field
     *            the Reflect field which is to be checked
     * @param serialize
     *            true when serializing, false when deserializing
     * @return true if the field should be excluded.
     */
    public boolean excludeField(Field field, boolean serialize) {

        // Any shared bit excludes the field; with a mask of 0 no field is dropped for its
        // modifiers.
        if ((modifiers & field.getModifiers()) != 0) {
            return true;
        }
        if (version != -1.0D
                && !isValidVersion(
                    field.getAnnotation(Since.class),
                    field.getAnnotation(Until.class))) {
            return true;
        }
        if (field.isSynthetic()) {
            return true;
        }
        // deal with both expose OUT serial and in
        if (requireExpose) {
            // With requireExpose on, a field lacking @Expose is dropped in both directions; with
            // it, the flag for the current direction decides.
            final Expose annotation = field.getAnnotation(Expose.class);
            if (annotation == null
                    || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
                return true;
            }
        }

        // The field's declared type is tested, not the class that holds the field.
        if (!serializeInnerClasses && isInnerClass(field.getType())) {
            return true;
        }
        if (isAnonymousOrLocal(field.getType())) {
            return true;
        }

        final List<ExclusionStrategy> list =
            serialize ? serializationStrategies : deserializationStrategies;
        // FieldAttributes is built only when there is a strategy to ask.
        if (!list.isEmpty()) {
            final FieldAttributes fieldAttributes = new FieldAttributes(field);
            for (final ExclusionStrategy exclusionStrategy : list) {
                if (exclusionStrategy.shouldSkipField(fieldAttributes)) {
                    return true;
                }
            }
        }
        return false;

    }
}
