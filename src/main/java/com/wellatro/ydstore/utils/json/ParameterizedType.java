package com.wellatro.ydstore.utils.json;

import java.lang.reflect.Type;

public interface ParameterizedType extends Type {
    Type[] getActualTypeArguments();

    Type getOwnerType();

    Type getRawType();
}
