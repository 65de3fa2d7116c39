// Stand-in for the annotation the code names com.image.url.annotation.ImageUrl (a placeholder name): marks a field holding an image url.
package com.image.url.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageUrl {
}
