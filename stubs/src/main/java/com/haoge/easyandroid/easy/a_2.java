// Stand-in for EasyAndroid (com.haoge.easyandroid): marks a field that c.a.a(target, bundle) fills from the bundle.
package com.haoge.easyandroid.easy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    /** The bundle key; the field name when empty. */
    String a() default "";
}
