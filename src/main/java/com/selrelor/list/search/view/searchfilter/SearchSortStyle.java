/*
 * Marker annotation with no members, kept in source only.
 */
package com.selrelor.list.search.view.searchfilter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchSortStyle {
}
