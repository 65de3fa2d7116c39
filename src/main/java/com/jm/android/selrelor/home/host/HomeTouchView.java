/*
 * Adds no members to HomeTouchableView; it only gives that contract a separate type.
 */
package com.jm.android.selrelor.home.host;

public interface HomeTouchView extends HomeTouchableView {
}
