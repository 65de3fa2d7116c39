// Stand-in for the JSON helper the code names com.common.json.JsonUtils (a placeholder name): serializes with fastjson.
package com.common.json;

import com.alibaba.fastjson.JSON;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
