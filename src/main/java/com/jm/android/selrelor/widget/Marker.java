/*
 * Declares no methods; implementing it adds only the type.
 */
package com.jm.android.selrelor.widget;

public interface Marker {
}
