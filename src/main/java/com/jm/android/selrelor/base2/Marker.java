/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.jm.android.selrelor.base2;

public interface Marker {

}
