/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.jm.android.selrelor.listener;

public abstract interface Marker
{
}
