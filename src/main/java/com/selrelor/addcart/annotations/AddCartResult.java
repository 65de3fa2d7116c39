/*
 * String outcomes of a cart check: success, failed validation and interface error; SOURCE
 * retention drops uses of the annotation at compile time.
 */
package com.selrelor.addcart.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AddCartResult {

    /**
     * 验证成功
     */
    public static final String RESULT_SUCC = "succ";

    /**
     * 验证结果有错误
     */
    public static final String RESULT_FAIL = "fail";

    /**
     * 接口异常的错误
     */
    public static final String RESULT_ERROR = "error";

}
