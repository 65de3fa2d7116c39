/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.jm.android.jmav.entity;

public interface BubbleEntityBase {
}
