/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.jm.android.jumeisdk.g.listener;

public interface CacheMarker {

}
