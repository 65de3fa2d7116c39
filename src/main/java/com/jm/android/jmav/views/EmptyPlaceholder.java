/*
 * Empty class with no members, state or behavior.
 */
package com.jm.android.jmav.views;

class EmptyPlaceholder {
}
