// Stand-in for the Albetor APM agent (com.albetor.sdk): the marker its build plugin leaves on instrumented classes.
package com.albetor.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
