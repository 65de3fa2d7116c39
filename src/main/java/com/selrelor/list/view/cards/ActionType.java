/*
 * Source-only annotation with no members, absent from compiled class files.
 */
package com.selrelor.list.view.cards;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
}
