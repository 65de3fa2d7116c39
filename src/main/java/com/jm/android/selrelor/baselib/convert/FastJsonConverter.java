/*
 * Converts values for bundle storage with fastjson. Outgoing objects become JSON strings, and
 * incoming values are parsed back into an entity of the requested type. A static check makes class
 * loading fail with a RuntimeException when fastjson is absent.
 */
package com.jm.android.selrelor.baselib.convert;

import com.alibaba.fastjson.JSON;
import com.lzh.compiler.parceler.annotation.BundleConverter;

import java.lang.reflect.Type;

public class FastJsonConverter implements BundleConverter {

    static {
        try {
            // Loading the fastjson class here makes a missing dependency fail when this class
            // initialises rather than at the first conversion.
            Class.forName(JSON.class.getCanonicalName());
        } catch (Throwable e) {
            throw new RuntimeException("You should add fastjson to your dependencies list first", e);
        }
    }

    @Override
    public Object convertToBundle(Object input) {
        return toJsonString(input);
    }

    @Override
    public Object convertToEntity(Object input, Type type) {
        String json;
        if (input instanceof String) {
            json = (String) input;
        } else if (input instanceof StringBuilder || input instanceof StringBuffer) {
            json = input.toString();
        } else {
            // Any other input is serialised first and then re-parsed, so an object can be
            // converted into a different target type.
            json = toJsonString(input);
        }

        try {
            return JSON.parseObject(json, type);
        } catch (Throwable e) {
            throw new RuntimeException(String.format("convert failed: original type is %s and target type is %s", input.getClass(), type));
        }
    }

    public String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
