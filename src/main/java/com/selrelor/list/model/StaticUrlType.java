/*
 * Base for request types whose host, HTTP method and path each subclass must supply; it always
 * reports an empty string as the tag.
 */
package com.selrelor.list.model;

import com.jm.android.selrelor.baselib.request.config.ApiTool;

public abstract class StaticUrlType extends ListApiType {
    @Override
    public abstract String getHost();

    @Override
    public abstract ApiTool.MethodType getMethodType();

    @Override
    public abstract String getPath();

    @Override
    public String getTag() {
        return "";
    }
}
