/*
 * Marker interface that declares no methods; implementing it only adds the type.
 */
package com.jm.android.selrelor.home.listener;

public interface MarkerListener {
}
