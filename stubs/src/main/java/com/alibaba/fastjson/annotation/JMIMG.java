// Stand-in for the app maker's fastjson fork (com.alibaba.fastjson.annotation.JMIMG): marks a String
// field that the server sends as an image-size map; JMUtil.parseImageJson picks the URL from it.
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JMIMG {
    /** Whether the map's keys are widths in pixels (else in dp). */
    boolean UnitPx() default true;
}
