/*
 * Runtime-retained field annotation marking an entity's primary-key field and whether the database
 * assigns its value automatically.
 */
package com.jm.android.session.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    boolean autoIncrement();
}
