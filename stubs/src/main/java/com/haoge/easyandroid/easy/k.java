// Stand-in for EasyAndroid (com.haoge.easyandroid): names the preference key of a field of an l subclass, or on the class its preference file.
package com.haoge.easyandroid.easy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface k {
    /** The key (the field name when empty), or the file name (the class name when empty). */
    String a() default "";
}
