/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.jm.android.selrelor.callback;

public interface Marker {
}
