// Stand-in for Parceler (com.lzh.compiler.parceler): marks a field filled from, and saved to, a Bundle by its injector.
package com.lzh.compiler.parceler.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Arg {
    /** The bundle key; the field name when empty. */
    String[] a() default {};
}
