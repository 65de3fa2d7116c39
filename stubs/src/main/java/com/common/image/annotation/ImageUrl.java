// Stand-in for the annotation the code names com.common.image.annotation.ImageUrl (a placeholder name): marks a field holding an image url.
package com.common.image.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageUrl {
}
