/*
 * A hand-built ParameterizedType, so a generic type such as List<String> can be described at
 * runtime from a raw class and its type arguments.
 */
package com.wellatro.ydstore.utils.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getOwnerType() {
        // Null means the type is not nested inside another type.
        return null;
    }

    @Override
    public Type getRawType() {
        return raw;
    }
}
