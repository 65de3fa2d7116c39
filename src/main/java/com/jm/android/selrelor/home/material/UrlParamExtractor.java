/*
 * Gives this package SchemaUtils' helpers, such as getSellParam, under a local name.
 */
package com.jm.android.selrelor.home.material;

import com.jm.android.selrelor.baselib.util.SchemaUtils;

public class UrlParamExtractor extends SchemaUtils {
    public UrlParamExtractor(){

    }
}
