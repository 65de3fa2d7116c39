// Stand-in for EasyAndroid (com.haoge.easyandroid): gives the generic type of an anonymous subclass, e.g. new m<List<X>>(List.class){}.getType().
package com.haoge.easyandroid.easy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class m<T> {

    private final Type type;

    public m(Class<?> raw) {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        } else {
            type = raw;
        }
    }

    public Type getType() {
        return type;
    }
}
