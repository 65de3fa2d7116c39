/*
 * Adds no members to HomeSectionView; it only gives the section contract a separate type.
 */
package com.jm.android.selrelor.home.host;

public interface HomeSectionListView extends HomeSectionView {
}
