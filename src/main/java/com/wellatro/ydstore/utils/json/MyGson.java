/*
 * Converts JSON to and from Java objects with Gson, building a generic Type at runtime so that
 * responses wrapped in YDModelResult keep their payload class. Each method creates its own Gson
 * instance, so the methods share no state and need no particular call order.
 */
package com.wellatro.ydstore.utils.json;

import com.google.gson.Gson;
import com.wellatro.ydstore.model.YDModelResult;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

public class MyGson {

    public static <T> YDModelResult<T> fromJsonObject( Reader json, Class<T> clazz)  {
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(YDModelResult.class, new Class<?>[]{clazz});
        return new Gson().fromJson(json, type);
    }


    /**
     * Nests the types as YDModelResult<List<clazz>> so that Gson builds the list elements as clazz
     * rather than as generic maps.
     */
    public static<T> YDModelResult<List<T>> fromJsonArray( Reader json, Class<T> clazz)  {
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(List.class, new Class<?>[]{clazz});
        ParameterizedTypeImpl resultType = new ParameterizedTypeImpl(YDModelResult.class, new Type[]{listType});
        return new Gson().fromJson(json, resultType);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static String toJson( Object src)  {
        return new Gson().toJson(src);
    }

}
